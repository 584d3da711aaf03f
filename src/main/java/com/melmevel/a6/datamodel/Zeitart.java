/*
 * Wraps one stored time category as an entry of a Zeitartgliederung and evaluates its statistic
 * functions. initialize copies flags from the TimeCategory and looks up the leveling and
 * percent-base entries by shortcut within the same gliederung. t, ti and sti run in three modes.
 * In the influence pass they set access flags, which are cleared by
 * prepareBeeinflussbarkeitErmitteln and combined by initBeeinflussbarkeit. In the dependency pass
 * they register this entry with the calling entry; initAbhaengigeAAs later flattens those entries'
 * direct AA statistics. In normal mode they return values from the lazily created
 * ZeitartStatistik.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.a6.statistics.ZAAuswertungParameter;
import com.melmevel.a6.statistics.ZAModulObjekt;
import com.melmevel.a6.statistics.ZeitartStatistik;
import com.melmevel.database.a6.greendao.TimeCategory;
import com.melmevel.database.a6.service.MathExpressionService;
import com.melmevel.database.a6.service.TimeCategoryService;
import com.melmevel.util.MelmevelFatalError;

import java.util.ArrayList;
import java.util.List;

public class Zeitart extends ZAModulObjekt implements Comparable<Zeitart>
{
	private TimeCategory timeCategory;
	private List<AAStatistik> aaStatListe;
	private Zeitart ausgleichszeitart;
	private boolean haeufigkeitsVerteilung;
	private boolean lgVergabeMoeglich;
	private boolean lgEinfluss;
	private int zeitartKategorie;
	/**
	 * Set to true when t or ti is evaluated in influence mode, and reset to false by
	 * prepareBeeinflussbarkeitErmitteln; initBeeinflussbarkeit reads both flags.
	 */
	private boolean tZugriff;
	private boolean tiZugriff;
	/**
	 * Computed by initBeeinflussbarkeit; isBeeinflussbar asks the gliederung to validate before
	 * returning it.
	 */
	private boolean beeinflussbar;
	private Zeitart prozentbasis;
	/**
	 * Entries whose t, ti or sti were reached while evaluating this entry in dependency mode;
	 * cleared by prepareAbhaengigeAAsErmitteln.
	 */
	private ZeitartListe abhaengigeZeitarten = new ZeitartListe();
	private ZeitartListe prozentSummeZeitarten = new ZeitartListe();
	private List<AAStatistik> abhaengigeAAs = new ArrayList<AAStatistik>();
	private List<AAStatistik> direktAAs = new ArrayList<AAStatistik>();
	private ZeitartStatistik statistik;

	public Zeitart(TimeCategory timeCategory, Zeitartgliederung zeitartgliederung)
	{
		super(zeitartgliederung);
		this.timeCategory = timeCategory;
	}

	public Zeitart(TimeCategory timeCategory, int zeitartgliederungNummer)
	{
		this(timeCategory, TCCService.getInstance().getZeitartgliederung(zeitartgliederungNummer));
	}
	
	public Zeitart(String kuerzel, Zeitartgliederung zeitartgliederung)
	{
		this(TimeCategoryService.getInstance().findTimeCategoryByName(kuerzel, zeitartgliederung.getTimeCategoryClassification()), zeitartgliederung);
	}
	
	public Zeitart(String kuerzel, int zeitartgliederungNummer)
	{
		// The gliederung is fetched from TCCService twice: once to get the classification used in
		// the shortcut lookup, once to pass to the constructor.
		this(TimeCategoryService.getInstance().findTimeCategoryByName(kuerzel, TCCService.getInstance().getZeitartgliederung(zeitartgliederungNummer).getTimeCategoryClassification()), TCCService.getInstance().getZeitartgliederung(zeitartgliederungNummer));
	}
	
	public TimeCategory getTimeCategory()
	{
		return timeCategory;
	}

	public String getKuerzel()
	{
		return timeCategory.getShortcut();
	}

	public String getTextId()
	{
		return timeCategory.getTextId();
	}

	public void initialize()
	{
		// Other entries are resolved by shortcut through zeitartgliederung.getZeitart, so those
		// entries must be reachable there; a null shortcut leaves the reference null.
		super.initialize(MathExpressionService.getInstance().findMathExpressionTopParent(timeCategory.getId()));
		String ausgleichszeitartKuerzel = timeCategory.getLevelingTimeCategory();
		ausgleichszeitart = ausgleichszeitartKuerzel == null ? null : zeitartgliederung.getZeitart(ausgleichszeitartKuerzel);
		haeufigkeitsVerteilung = timeCategory.getFrequencyDistribution();
		lgVergabeMoeglich = timeCategory.getPrUsePossible();
		lgEinfluss = timeCategory.getPrInfluence();
		zeitartKategorie = timeCategory.getCategory();
		String prozentbasisKuerzel = timeCategory.getPercentBase();
		prozentbasis = prozentbasisKuerzel == null ? null : zeitartgliederung.getZeitart(prozentbasisKuerzel);
	}
	
	public boolean getHaeufigkeitsVerteilung()
	{
		return timeCategory.getFrequencyDistribution();
	}

	public boolean getLgVergabeMoeglich()
	{
		return timeCategory.getPrUsePossible();
	}

	public boolean getLgEinfluss()
	{
		return timeCategory.getPrInfluence();
	}

	public boolean isBeeinflussbar()
	{
		zeitartgliederung.validateBeeinflussbarkeit();
		return beeinflussbar;
	}
	
	public void setBeeinflussbar(boolean beeinflussbar)
	{
		this.beeinflussbar = beeinflussbar;
	}
	
	public ZeitartStatistik getStatistik()
	{
		// Created on first access only; invalidateStatistik skips this, so invalidating never
		// creates a statistic.
		if (statistik == null) statistik = new ZeitartStatistik(this);
		return statistik;
	}

	public void removeAAStatistik(AAStatistik aaStatistik)
	{	
		// The cached statistic is invalidated before the list changes, and the AA's back-reference
		// is updated to match the list.
		getStatistik().invalidate();
		direktAAs.remove(aaStatistik);
		aaStatistik.setZeitart(null);
	}

	public void addAAStatistik(AAStatistik aaStatistik)
	{	
		getStatistik().invalidate();
		direktAAs.add(aaStatistik);
		aaStatistik.setZeitart(this);
	}

	public void addAbhaengigeZeitart(Zeitart zeitart)
	{
		// Nur einmal zur Liste hinzufügen
		int anzahl = abhaengigeZeitarten.size();

		// Compares by identity (==), not equals, so two distinct objects with equal time
		// categories would both be added.
		for (int i = 0; i < anzahl; i++) {
			if (abhaengigeZeitarten.get(i) == zeitart)
				return;
		}

		abhaengigeZeitarten.add(zeitart);
	}

	public List<AAStatistik> getDirektAAs()
	{
		return direktAAs;
	}

	public List<AAStatistik> getAbhaengigeAAs()
	{
		zeitartgliederung.validateAbhaengigeAAs();
		return abhaengigeAAs;
	}

	public void validateStatistik()
	{
		zeitartgliederung.validateStatistik();
	}
	
	public void invalidateStatistik()
	{
		if(statistik != null)
			statistik.invalidate();
	}
	
	public void prepareBeeinflussbarkeitErmitteln()
	{
		tiZugriff = false;
		tZugriff = false;		
	}

	public void prepareAbhaengigeAAsErmitteln()
	{
		abhaengigeZeitarten.clear();	
	}

	public void addProzentSummeZeitart(Zeitart psz)
	{
		if (psz != null)
			prozentSummeZeitarten.add(psz);
	}

	public ZeitartListe getProzentSummeZeitarten()
	{
		return prozentSummeZeitarten;
	}
	
	void initBeeinflussbarkeit()
	{
		// Uses fields set by initialize and flags from the influence pass. Example: category 2,
		// assignment possible, no influence, only ti accessed gives tZugriff false and tiZugriff
		// true, so the result is false. If neither was accessed, the result is true.
		beeinflussbar = isVergebbar() &&
            lgVergabeMoeglich &&
            !lgEinfluss &&
            (tZugriff || !tiZugriff);
	}
	
	public void initAbhaengigeAAs() {
		
		// The same list object is cleared and refilled, so a list already returned by
		// getAbhaengigeAAs sees the new contents.
		List<AAStatistik> abh = abhaengigeAAs;

		abh.clear();

		for (int z = 0; z < abhaengigeZeitarten.size(); z++) {

			List<AAStatistik> l = abhaengigeZeitarten.get(z).getDirektAAs();

			abh.addAll(l);

		}
	}
	
	public Zeitart getProzentbasis()
	{
		return prozentbasis;
	}

	public boolean isVergebbar()
	{
		// Categories up to 3 count as assignable; for example 3 does and 4 does not.
		return zeitartKategorie <= 3;
	}
	
	public int getZeitartKategorie()
	{
		return zeitartKategorie;
	}
	
	// Parameter
	public int lgRundungsregel()
	{
		return zeitartgliederung.lgRundungsregel();
	}

	public double alpha()
	{
		return zeitartgliederung.alpha();
	}

	public double zielEpsilon()
	{
		return zeitartgliederung.zielEpsilon();
	}

	// Zeitartstatistik-Funktionen
	public double t(ZAAuswertungParameter zaAuswertungParameter)
	{
		switch (zaAuswertungParameter.getModus())
		{
		case ZAAuswertungParameter.BEEINFLUSSBARKEIT_EVAL: // Beeinflussbarkeit ermitteln
			tZugriff = true;
			break;

		case ZAAuswertungParameter.ABHAENGIGE_AAS_EVAL: // abhaengige Zeitarten ermitteln
			// Dependency mode needs the entry currently being evaluated, because this entry is
			// recorded as one of its dependents.
			if (zaAuswertungParameter.getZeitart() == null) throw new MelmevelFatalError(); // Alg-Fkt. muss Curr-Zeitart mitgeben
			zaAuswertungParameter.getZeitart().addAbhaengigeZeitart(this);
			break;

		case ZAAuswertungParameter.NORMAL_EVAL: // Statistikwert liefern
			return getStatistik().t();

		default:
			throw new MelmevelFatalError();
		}
		// In the influence and dependency modes only the side effect matters; the -1 is a
		// placeholder value.
		return -1;
	}
	
	public double ti(ZAAuswertungParameter zaAuswertungParameter)
	{
		switch (zaAuswertungParameter.getModus())
		{
		case ZAAuswertungParameter.BEEINFLUSSBARKEIT_EVAL:
			tiZugriff = true;
			break;

		case ZAAuswertungParameter.ABHAENGIGE_AAS_EVAL:
			zaAuswertungParameter.getZeitart().addAbhaengigeZeitart(this);
			break;
			
		case ZAAuswertungParameter.NORMAL_EVAL:
			return getStatistik().ti();
			
		default:
			throw new MelmevelFatalError();
		}
		return -1;
	}

	public double sti(ZAAuswertungParameter zaAuswertungParameter)
	{
		switch (zaAuswertungParameter.getModus())
		{
		// In influence mode sti sets neither flag, so an sti-only reference does not affect
		// influenceability.
		case ZAAuswertungParameter.BEEINFLUSSBARKEIT_EVAL:
			break;

		case ZAAuswertungParameter.ABHAENGIGE_AAS_EVAL:
			zaAuswertungParameter.getZeitart().addAbhaengigeZeitart(this);
			break;
			
		case ZAAuswertungParameter.NORMAL_EVAL:
			return getStatistik().vsti();
			
		default:
			throw new MelmevelFatalError();
		}
		return -1;
	}

	@Override
	public int compareTo(Zeitart other)
	{
		// Ordered by the time category id. Equality instead compares the whole TimeCategory
		// through equals.
		return this.timeCategory.getId().compareTo(other.getTimeCategory().getId());
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Zeitart zeitart = (Zeitart) o;

		// Equality and hashCode depend only on timeCategory, so two entries from different
		// gliederungen with equal categories are equal.
		return timeCategory != null ? timeCategory.equals(zeitart.timeCategory) : zeitart.timeCategory == null;
	}

	@Override
	public int hashCode()
	{
		return timeCategory != null ? timeCategory.hashCode() : 0;
	}
}
