/*
 * Supplies the labels and formatted values for an eight-row statistics list built from one
 * AAAuswertung. Each row is picked by a category index from 0 to 7. getListItemLabelId chooses a
 * string resource, changing the wording by the zyklisch and tBInSummen flags. getListItemText
 * formats the matching value in the language from the device settings.
 */
package com.melmevel.android.a6.view.adapter;

import com.melmevel.a6.options.OptionsFactory;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.service.AAAuswertung;
import com.melmevel.util.MelmevelZeiteinheit;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StatistikListPresenter extends ListPresenter
{
	/**
	 * Five is the count of categories 0 to 4, whose text is filled without needing the zyklisch
	 * and showEpsilon flags.
	 */
	static final int LENGTH_NO_CYCLIC = 5;
	public static final int LENGTH = 8;

	private AAAuswertung auswertung;

	StatistikListPresenter(AAAuswertung auswertung)
	{
		super();
		this.auswertung = auswertung;
	}

	int getListItemLabelId(int kategorie)
	{
		// Stays -1 for any category outside 0 to 7, so no resource is chosen.
		int textId = -1;

		switch (kategorie)
		{
			case 0:
				textId = (auswertung.zyklisch) ? R.string.idsStatistikDti : R.string.idsStatistikSti;
				break;
			case 1:
				textId = (auswertung.zyklisch) ? R.string.idsStatistikDt : R.string.idsStatistikSt;
				break;
			case 2:
				textId = (auswertung.zyklisch) ? R.string.idsStatistikZB : R.string.idsStatistikSB;
				break;
			case 3:
				textId = (auswertung.tBInSummen) ? (auswertung.zyklisch ? R.string.idsStatistikTZB : R.string.idsStatistikTSB) : R.string.idsStatistikT;
				break;
			case 4:
				textId = R.string.idsStatistikN;
				break;
			case 5:
				textId = R.string.idsStatistikEpsilon;
				break;
			case 6:
				textId = R.string.idsStatistikNTick;
				break;
			case 7:
				textId = R.string.idsStatistikVariationsKoeffizient;
				break;
		}
		return textId;
	}

	public String getListItemText(int kategorie)
	{
		String text = "";

		// A negative n leaves every category as an empty string.
		if (auswertung.n < 0)
			return text;

		MelmevelZeiteinheit einheit = auswertung.zeiteinheit;
		Locale currentLocale = OptionsFactory.getGeraeteEinstellungen().getLanguage();

		switch (kategorie)
		{
			case 0:
				text = String.format(currentLocale, "%.2f", einheit.inEinheit(auswertung.ti));
				break;
			case 1:
				text = String.format(currentLocale, "%.2f", einheit.inEinheit(auswertung.t));
				break;
			case 2:
				// The value is printed with a '.' that is then replaced by currentLocale's
				// decimal separator. Example: 1.5 becomes
				// "1,5" under a German language setting.
				text = String.valueOf(auswertung.bm).replace('.', (new DecimalFormatSymbols(currentLocale)).getDecimalSeparator());
				break;
			case 3:
				text = String.format(currentLocale, "%.2f", einheit.inEinheit(auswertung.tB));
				break;
			case 4:
				// Shows the total n+k, then k when it is positive: n=10 and k=2 give "12 - 2".
				text = String.valueOf(auswertung.n + auswertung.k);
				if (auswertung.k > 0)
					text += " - "+auswertung.k;
				break;
			case 5:
				if (auswertung.zyklisch && auswertung.showEpsilon)
					text = String.format(currentLocale, "%.2f %%", auswertung.epsilon*100);
				break;
			case 6:
				// This row also stays empty when nTick is zero.
				if (auswertung.zyklisch && auswertung.showEpsilon && (auswertung.nTick > 0))
					text = String.valueOf(auswertung.nTick);
				break;
			case 7:
				if (auswertung.zyklisch && auswertung.showEpsilon)
					text = String.format(currentLocale, "%.2f %%", auswertung.variationsKoeffizient*100);
				break;
		}
		return text;
	}
	
	@Override
	public int getSize()
	{
		// The row count stays fixed at eight, whatever the zyklisch flag says.
		return LENGTH;
	}
}
