package com.melmevel.android.a6.fragment.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.ZeitartListe;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.a6.statistics.ZeitartStatistik;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;
import com.melmevel.util.MelmevelZeiteinheit;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Renders one list row per entry of a time-category list that the constructor fetches from
 * TCCService. getView reuses rows through ViewHolder tags and collapses rows whose time is zero.
 * It fills time, percent, lg and count, plus the epsilon, n-tick and s-percent columns when their
 * settings are on. Values in parentheses mark rows where allesZyklisch() is false, or
 * allesBeeinflussbar() is false for lg. getCount reports no rows while the host activity is
 * finishing.
 */
public class ZeitartListAdapter extends MelmevelBaseAdapter {

    /**
     * These formatters use grouping and a fixed number of decimals. In an English locale, for
     * example, 1234.5 becomes "1,235", "1,234.5" and "1,234.50".
     */
    private DecimalFormat integerFormatter = new DecimalFormat("#,###,##0");
    private DecimalFormat oneDecimalFormatter = new DecimalFormat("#,###,##0.0");
    private DecimalFormat twoDecimalFormatter = new DecimalFormat("#,###,##0.00");

    private ZeitartAuswertungFragment zeitartAuswertungFragment;
    private ZeitartListe zeitartliste;
    private int category;
    private MelmevelZeiteinheit timeUnit;
    private ZeitstudieService studieService;
    private EinstellungenService einstellungenService;
    private Map<String, String> map;


    /**
     * Holds the row's text views so that findViewById runs only when a row is first inflated; the
     * holder is stored in the row's tag.
     */
    static class ViewHolder {
        TextView zeitart;
        TextView text;
        TextView time;
        TextView prozent;
        TextView lg;
        TextView count;
        TextView epsilon;
        TextView nTick;
        TextView sProzent;
    }

    public ZeitartListAdapter(ZeitartAuswertungFragment zeitartAuswertungFragment, TCCService tccService,
                              ZeitstudieService studieService,
                              EinstellungenService einstellungenService,
                              int category, MelmevelZeiteinheit timeUnit,
                              Map<String, String> map) {
        super();

        this.zeitartAuswertungFragment = zeitartAuswertungFragment;
        this.einstellungenService = einstellungenService;
        this.studieService = studieService;

        // The list reference is fetched once here and is read by getItemCount and getView.
        zeitartliste = tccService.getTimeCategories(category);

        this.category = category;
        this.timeUnit = timeUnit;
        this.map = map;
    }

    protected boolean isFinishing() {
        return zeitartAuswertungFragment.getActivity().isFinishing();
    }

    protected Context getContext() {
        return zeitartAuswertungFragment.getActivity();
    }

    protected int getItemCount() {
        return zeitartliste.size();
    }

    @Override
    public int getCount() {

        // Returning 0 stops the list from requesting rows once the activity is finishing.
        if (isFinishing()) {
            return 0;
        }

        return getItemCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View rowView = convertView;

        // A new row is inflated and its views are cached; a recycled row gets its holder back from
        // the tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LinearLayout.inflate(getContext(),
                    R.layout.list_item_zeitart_auswertung, null);

            holder.zeitart = (TextView) rowView.findViewById(R.id.id_zeitart);
            holder.text = (TextView) rowView.findViewById(R.id.id_text);
            holder.time = (TextView) rowView.findViewById(R.id.id_zeit);
            holder.prozent = (TextView) rowView.findViewById(R.id.id_prozent);
            holder.lg = (TextView) rowView.findViewById(R.id.id_lg);
            holder.count = (TextView) rowView.findViewById(R.id.id_n);
            holder.epsilon = (TextView) rowView.findViewById(R.id.id_epsilon);
            holder.nTick = (TextView) rowView.findViewById(R.id.id_n_tick);
            holder.sProzent = (TextView) rowView
                    .findViewById(R.id.id_s_prozent);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final Zeitart zeitart = zeitartliste.get(position);

        // A null entry returns the row without changing its contents.
        if (zeitart != null) {

            final ZeitartStatistik statistik = zeitart.getStatistik();

            double zeit = statistik.zeit();

            // no statistics available for current time category
            if (zeit == 0) {
                // A zero-time row is shrunk to 1 pixel high and set to GONE, so it takes up almost
                // no space in the list.
                rowView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                rowView.setVisibility(View.GONE);
                return rowView;
            }

            // A recycled row may have been collapsed earlier, so its visibility and wrap-content
            // height are restored before it is filled.
            if (rowView.getVisibility() == View.GONE) {
                rowView.setVisibility(View.VISIBLE);
                rowView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            double prozent = statistik.getProzent(zeit);
            int n = statistik.n();

            String sZeit = "";
            String sProzent = "";
            if (zeit != 0) {
                sZeit = String.valueOf(twoDecimalFormatter
                        .format(timeUnit.inEinheit(zeit)));
            }
            // A percent of zero or less is left blank.
            if (prozent > 0) {
                sProzent = String.valueOf(oneDecimalFormatter.format(prozent));
            }

            holder.zeitart.setText(zeitart.getKuerzel());
            holder.text.setText(map.get(zeitart.getTextId()));
            holder.time.setText(sZeit);
            holder.prozent.setText(sProzent);

            // time categories 1 and 2 carry time values
            boolean isTimeValue =
                    zeitart.getZeitartKategorie() == 1
                            || zeitart.getZeitartKategorie() == 2;

            boolean allesZyklisch = statistik.allesZyklisch();

            // Leistungsgrad
            if (zeitart.isBeeinflussbar() && isTimeValue && sZeit.length() > 0) {
                double mittelGl = statistik.getMittelLg();
                String sMittelGl = String
                        .valueOf(einstellungenService.isLgRunden() ? integerFormatter
                                .format((int) Math.round(mittelGl))
                                : Math.round(mittelGl * 10.0) / 10.0);

                // Parentheses show that not all of this category's measurements are beeinflussbar.
                if (!statistik.allesBeeinflussbar()) {
                    sMittelGl = "(" + sMittelGl + ")";
                }

                holder.lg.setText(sMittelGl);
            } else {
                holder.lg.setText("");
            }

            // Anzahl der Messungen
            String sAnzahl = "";
            // The count is shown only above studieService.getNs(). With Ns 5, for example, n 5
            // leaves the field blank and n 6 shows "6".
            if (n > studieService.getNs()) {
                sAnzahl = String.valueOf(n);
            }

            if (isTimeValue) {
                // The same n > Ns check keeps an empty count from being wrapped as "()".
                if (!allesZyklisch && n > studieService.getNs()) {
                    sAnzahl = "(" + sAnzahl + ")";
                }

                holder.count.setText(sAnzahl);
            } else {
                holder.count.setVisibility(View.INVISIBLE);
            }

            // Epsilon
            if (einstellungenService.isDisplayEpsilon()) {
                final double epsilon = statistik.epsilon();
                String sEpsilon = "";
                if (epsilon > 0) {
                    sEpsilon = String.valueOf(twoDecimalFormatter
                            .format(epsilon));
                }

                if (isTimeValue) {
                    if (!allesZyklisch && epsilon > 0) {
                        sEpsilon = "(" + sEpsilon + ")";
                    }

                    holder.epsilon.setText(sEpsilon);
                    holder.epsilon.setVisibility(View.VISIBLE);
                } else {
                    holder.epsilon.setVisibility(View.INVISIBLE);
                }
            }

            // N-Tick
            if (einstellungenService.isDisplayNTick()) {
                final int nTick = statistik.nTick();
                String sNTick = "";
                if (nTick > 0) {
                    sNTick = String.valueOf(nTick);
                }

                if (isTimeValue) {
                    if (!allesZyklisch && nTick > 0) {
                        sNTick = "(" + sNTick + ")";
                    }

                    holder.nTick.setText(sNTick);
                    holder.nTick.setVisibility(View.VISIBLE);
                } else {
                    holder.nTick.setVisibility(View.INVISIBLE);
                }
            }

            // The variation coefficient from the statistics fills the s-percent column with two
            // decimals, blank at zero and in parentheses when allesZyklisch() is false.
            if (einstellungenService.isDisplaySPercent()) {
                double sprozent = statistik.variationskoeffizient();
                String ssProzent = "";
                if (sprozent > 0) {
                    ssProzent = String.valueOf(twoDecimalFormatter
                            .format(sprozent));
                }

                if (isTimeValue) {
                    if (!allesZyklisch && sprozent > 0) {
                        ssProzent = "(" + ssProzent + ")";
                    }
                    holder.sProzent.setText(ssProzent);
                    holder.sProzent.setVisibility(View.VISIBLE);
                } else {
                    holder.sProzent.setVisibility(View.INVISIBLE);
                }
            }
        }

        return rowView;
    }

}
