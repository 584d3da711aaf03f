/*
 * Builds the buttons of the R menu of ZeitaufnahmeActivity and binds each one to a handler on that
 * activity. The constructor reads the button height from the settings and the configured entry ids
 * from the activity's studieService. It skips ids with the sign bit set, expands LG_X into one
 * button per Lg value, and maps every other id through getRMenuListData. Entries are built once,
 * with their texts already resolved, and getView only copies text, listener, height and enabled
 * state onto a recycled or newly inflated Button. While the activity has an action mode, every
 * button is reported disabled.
 */
package com.melmevel.android.a6.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.android.a6.R;
import com.melmevel.android.system.MelmevelSystemClock;
import com.melmevel.android.widget.MelmevelBaseAdapter;

import java.util.ArrayList;

/**
 * Der Adapter für das R-Menü. Es werden die einzelnen Elemente des R-Menüs
 * als Buttons dargestellt.
 *
 */
public class RMenuAdapter extends MelmevelBaseAdapter {

    /**
     * Zeitaufnahmeactivity
     */
    private ZeitaufnahmeActivity zeitaufnahmeActivity;
    /**
     * Liste der anzuzeigenden Elemente des Menüs.
     */
    private ArrayList<RMenuListData> rMenuListData;

    /**
     * Höhe eines Buttons.
     */
    private int height;

    /**
     * Konstruktor.
     *
     * @param ctx
     *            Context
     * @param s
     *            der EinstellungenService
     */
    public RMenuAdapter(Context ctx, EinstellungenService s) {
        super();
        // The context must be a ZeitaufnahmeActivity, otherwise the cast throws
        // ClassCastException; the field is set before initButtons because that method reads the
        // activity's studieService.
        zeitaufnahmeActivity = (ZeitaufnahmeActivity) ctx;
        // Read once here and applied to every button in getView; Button.setHeight takes pixels.
        height = s.getRMenuButtonHeight();
        initButtons();
    }

    /**
     * Liefert einen OnClickListener und den zugehoerigen Text fuer den entry.
     *
     * @param entry
     *            der Button, fuer den der onClickListener und Text geliefert
     *            werden soll
     * @return RMenuListData mit Text und OnClickListener, oder null, wenn
     *         fuer den Eintrag kein Button angelegt wird.
     */
    private RMenuListData getRMenuListData(final int entry) {
        // Stays null for ids without a case, including LG_X, which initButtons expands itself, so
        // such ids produce no button.
        OnClickListener o = null;
        switch (entry) {
            // Each case forwards the click to one ZeitaufnahmeActivity method; the listener
            // captures the adapter's activity field, and nothing is called until the button is
            // tapped.
            case RMenuEntry.LG:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The plain Lg entry calls onLg without a value, unlike the expanded LG_X
                        // buttons.
                        zeitaufnahmeActivity.onLg();
                    }
                };
                break;
            case RMenuEntry.VORWAHL:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.toggleVorwahlPanel();
                    }
                };
                break;
            case RMenuEntry.MESSPUNKT:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onMesspunktClicked();
                    }
                };
                break;
            case RMenuEntry.ZYKLUS:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onZyklus();
                    }
                };
                break;
            case RMenuEntry.PLUS:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onPlus();
                    }
                };
                break;
            case RMenuEntry.KLAMMER:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onKlammerClicked();
                    }
                };
                break;
            case RMenuEntry.STOP:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onStopClicked();
                    }
                };
                break;
            case RMenuEntry.BM:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onBM();
                    }
                };
                break;

            case RMenuEntry.TI_KOPIE:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onTiKopieClicked();
                    }
                };
                break;
            case RMenuEntry.OBJEKT:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onObjekt();
                    }
                };
                break;
            case RMenuEntry.SEL_MERKMAL:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onSelektionsMerkmal();
                    }
                };
                break;
            case RMenuEntry.UHR:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onUhr();
                    }
                };
                break;
            case RMenuEntry.NEUE_UHR_STARTEN:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tick count is read inside onClick, so the value passed is the time
                        // of the tap, not the time the menu was built.
                        zeitaufnahmeActivity.onUhrSchnellstart(MelmevelSystemClock
                                .getSystemTicks());
                    }
                };
                break;
            case RMenuEntry.TI_TEXT:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onTiText();
                    }
                };
                break;
            case RMenuEntry.VERTEILZEIT:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onVerteilzeit();
                    }
                };
                break;
            case RMenuEntry.TI_TRANSFER:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onTiTransfer();
                    }
                };
                break;
            case RMenuEntry.EM:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onEM();
                    }
                };
                break;

            case RMenuEntry.UNTERBRECHNUNG:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        zeitaufnahmeActivity.onUnterbrechnung();
                    }
                };
                break;
            case RMenuEntry.AA_NAME:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAAName();
                    }
                };
                break;
            case RMenuEntry.AA_TEXT:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAAText();
                    }
                };
                break;
            case RMenuEntry.STUDIEN_TEXT:
                o = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onStudienName();
                    }
                };
                break;
            case RMenuEntry.AA_EINFUEGEN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAAEinfuegen();
                    }
                };
                break;
            case RMenuEntry.AA_ENTFERNEN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAAEntfernen();
                    }
                };
                break;
            case RMenuEntry.AA_VERSCHIEBEN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAAVerschieben();
                    }
                };
                break;
            case RMenuEntry.AA_KOPIEREN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAAKopieren();
                    }
                };
                break;
            case RMenuEntry.AA_LOESCHEN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAALoeschen();
                    }
                };
                break;
            case RMenuEntry.PLATZHALTER:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onPlatzhalter();
                    }
                };
                break;
            case RMenuEntry.ZYKLUS_ABBRUCH:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onZyklusAbbruch();
                    }
                };
                break;
            case RMenuEntry.PCO:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onPCO();
                    }
                };
                break;
            case RMenuEntry.PCOEM:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onPCOEM();
                    }
                };
                break;
            case RMenuEntry.EG:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onEG();
                    }
                };
                break;
            case RMenuEntry.FORTSCHREIBUNG:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onFortschreibungen();
                    }
                };
                break;
            case RMenuEntry.ZART_AUSWERTUNG:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onZeitartauswertung();
                    }
                };
                break;
            case RMenuEntry.EINSTELLUNGEN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onOptions();
                    }
                };
                break;
            case RMenuEntry.HILFE:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onHelp();
                    }
                };
                break;
            case RMenuEntry.INFO:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onInfo();
                    }
                };
                break;
            case RMenuEntry.UHREN:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onUhren();
                    }
                };
                break;
            case RMenuEntry.STUDIO:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onStudioClicked();
                    }
                };
                break;
            case RMenuEntry.VIDEO:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onVideoClicked();
                    }
                };
                break;
            case RMenuEntry.AUDIO:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onAudioClicked();
                    }
                };
                break;
            case RMenuEntry.PHOTO:
                o = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeitaufnahmeActivity.onPhotoClicked();
                    }
                };
                break;
            default:
                break;

        }
        // The caller relies on null to drop the entry.
        if (o == null)
            return null;

        // RMenuEntry returns 0 for ids it has no text for.
        int resid = RMenuEntry.getButtonTextId(entry);
        // Eintraege ohne Text-Ressource erhalten den Text '---'
        if (resid == 0)
            return new RMenuListData("---", o);
        // The string is resolved now and stored as plain text.
        return new RMenuListData(resid, o);

    }

    /**
     * Initialisiert die Buttons in der Reihenfolge der konfigurierten
     * Eintraege. Leerposten werden uebersprungen; fuer den LG_X-Eintrag wird
     * je Lg-Wert ein eigener Button angelegt.
     */
    private void initButtons() {

        // studieService must already be set on the activity when the adapter is constructed; the
        // array order becomes the button order.
        int[] buttons = zeitaufnahmeActivity.studieService.getRMenuButtonIDs();
        // The capacity is only a hint: LG_X can add more entries than there are ids, and skipped
        // ids add fewer.
        rMenuListData = new ArrayList<RMenuListData>(buttons.length);

        for (int i = 0; i < buttons.length; ++i) {

            int entryID = buttons[i];
            // Tests the highest bit, the sign bit of an int, so any negative id is a hidden
            // placeholder and takes no slot in the list.
            if ((entryID & 0x80000000) != 0)
                // Leerposten (nicht sichtbar)

                continue;
            switch (entryID) {
                case RMenuEntry.LG_X:
                    // Gesamtanzahl Lg-Buttons anlegen, Start beim hoechsten
                    // Lg-Wert
                    String btnText = zeitaufnahmeActivity.getString(RMenuEntry
                            .getButtonTextId(RMenuEntry.LG_X));
                    short[] lgMinMax = zeitaufnahmeActivity.studieService
                            .getRMenuMinMaxLg();
                    // Counts down from the maximum in steps of 5: with lgMinMax {80, 100} the
                    // labels end in 100, 95, 90, 85 and 80; if the minimum exceeds the maximum no
                    // button is added.
                    for (short lg = lgMinMax[1]; lg >= lgMinMax[0]; lg -= 5) {
                        // Copied into a final local so each listener keeps its own value rather
                        // than the loop variable.
                        final short lgValue = lg;
                        // The label is the LG_X text followed directly by the number, with no
                        // separator.
                        RMenuListData data = new RMenuListData(btnText + lg,
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        zeitaufnahmeActivity.onLg(lgValue);
                                    }
                                });
                        rMenuListData.add(data);
                    }
                    break;
                default:
                    RMenuListData entry = getRMenuListData(entryID);
                    if (entry != null) {
                        rMenuListData.add(entry);
                    }
                    break;
            }
        }
    }

    @Override
    public int getCount() {
        // Counts the built entries, not the configured ids.
        return rMenuListData.size();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button btn;

        // A recycled button still carries the text, listener and state of an earlier row, so every
        // property is set again below.
        if (convertView == null) {
            // View.inflate is called with a null parent, so the layout's root must be a Button for
            // the cast to succeed, and no parent layout params are applied.
            btn = (Button) Button.inflate(zeitaufnahmeActivity.getBaseContext(),
                    R.layout.rmenu_button, null);
        } else {
            btn = (Button) convertView;
        }

        RMenuListData data = rMenuListData.get(position);
        btn.setText(data.btnText);
        btn.setOnClickListener(data.onClickListener);
        btn.setHeight(height);

        // The enabled state is recalculated on each bind, so a change of the activity's action
        // mode only shows once the list rebinds its rows.
        btn.setEnabled(isEnabled(position));

        return btn;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position gives the same answer: all buttons are enabled only while the activity
        // has no action mode.
        return zeitaufnahmeActivity.mActionMode == null;
    }

    /**
     * Zum Text-In-Button-Speichern
     */
    private class RMenuListData {
        /**
         * The text is stored already resolved, so a language change after construction does not
         * relabel existing entries.
         */
        String btnText;
        OnClickListener onClickListener;

        /**
         * Resolves the text resource immediately through the activity.
         */
        RMenuListData(int textId, OnClickListener onClickListener) {
            btnText = zeitaufnahmeActivity.getString(textId);
            this.onClickListener = onClickListener;
        }

        /**
         * Used where the label is already built, such as the LG_X labels and the '---' fallback.
         */
        RMenuListData(String text, OnClickListener onClickListener) {
            this.btnText = text;
            this.onClickListener = onClickListener;
        }
    }
}
