/*
 * Feeds the list of Ablaufabschnitte on the timing screen, with one row per possible section
 * number. For each row it turns the list position into a section number through ZeitstudieService,
 * shows that number on a button with a trailing "*" for cyclic sections, and shows the name and,
 * depending on the settings, the long text. Pressing the button passes the section number to the
 * activity as MessenListener. The SectionIndexer methods split the rows into fixed blocks of 40
 * for fast scrolling.
 */
package com.melmevel.android.a6.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melmevel.a6.datamodel.Ablaufabschnitt;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.MessenListener;
import com.melmevel.android.a6.activity.ZeitaufnahmeActivity;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class AAListAdapter extends MelmevelBaseAdapter implements SectionIndexer
{
    private MessenListener messenListener;
    private ZeitaufnahmeActivity context;
    private ZeitstudieService studieService;
    private EinstellungenService einstellungenService;

    /**
     * Scratch holders reused on every getView call, so their contents are valid only within a
     * single call.
     */
    private String longtext;
    private int height;
    private String aaUnbenanntText;
    private StringBuilder stringBuilder;
    private static final int SECTION_SIZE = 40;

    public AAListAdapter(ZeitaufnahmeActivity context)
    {
        super();
        this.context = context;
        messenListener = context;
        studieService = ORTIMa6App.getApp().getStudieService();
        einstellungenService = ORTIMa6App.getApp().getEinstellungenService();
        // Row height is read once when the adapter is built, so a later change to the setting
        // affects only a newly created adapter.
        height = ORTIMa6App.getApp().getEinstellungenService().getAAHeight();
        aaUnbenanntText = ORTIMa6App.getApp().getString(R.string.idsUnbenannt);
        stringBuilder = new StringBuilder();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // Reports no rows while the activity is finishing, so the list builds no more views for
        // it.
        return context.isFinishing() ? 0 : Ablaufabschnitt.ANZAHL_AAS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder;
        View view;
        if (convertView == null) {
            view = context.getLayoutInflater().inflate(R.layout.zeitaufnahme_aalist_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.button = (Button) view.findViewById(R.id.idbAAMessen);
            mViewHolder.textView = (TextView) view.findViewById(R.id.idlAAName);
            mViewHolder.textViewLongtext = (TextView) view.findViewById(R.id.idlAALongtext);
            view.setTag(mViewHolder);
        }
        else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }

        // The position is turned into a section number through the service instead of being used
        // directly, so row order follows the study's mapping.
        final short aaNr = studieService.getAANrFromIndex(position);

        stringBuilder.setLength(0);
        stringBuilder.append(aaNr);

        final Ablaufabschnitt ablaufabschnitt = studieService.getStudie().getAblaufabschnitt(aaNr);
        if (studieService.isAAZyklisch(ablaufabschnitt)) {
            stringBuilder.append("*");
        }
        mViewHolder.button.setText(stringBuilder.toString());
        // The listener captures the final aaNr, so a recycled view always reports the number of
        // the row it currently shows.
        mViewHolder.button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                messenListener.onMessenListener(aaNr);
            }
        });

        stringBuilder.setLength(0);
        longtext = "";
        if (ablaufabschnitt != null) {
            stringBuilder.append(ablaufabschnitt.getName() != null ? ablaufabschnitt.getName() : "");
            // A name that is empty or only whitespace is replaced by the "unnamed" text, so the
            // label is never blank.
            if (stringBuilder.toString() == null || stringBuilder.toString().trim().length() == 0) {
                stringBuilder.append(aaUnbenanntText);
            }
            longtext = ablaufabschnitt.getText();
        }
        mViewHolder.textView.setText(stringBuilder.toString());

        if (!einstellungenService.isDisplayWCELongtext()) {
            mViewHolder.textViewLongtext.setVisibility(View.GONE);
        }
        else {
            mViewHolder.textViewLongtext.setVisibility(View.VISIBLE);
            mViewHolder.textViewLongtext.setText(longtext);
            // The indent margin is only set here and never reset; a recycled row keeps the margin
            // it last received.
            if (einstellungenService.isIndentWCELongtext()) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mViewHolder.textViewLongtext.getLayoutParams();
                p.setMargins((int) context.getResources().getDimension(R.dimen.indent_margin), 0, 0, 0);
            }
        }

        // Assumes the parent is a ListView; the checked state of the row decides whether it is
        // highlighted.
        boolean checked = ((ListView) parent).isItemChecked(position);

        // Resource 0 clears the background, so a recycled row that was highlighted before loses
        // the highlight.
        mViewHolder.textView.setBackgroundResource(checked ? R.color.ColorPrimaryHighlight : 0);
        mViewHolder.textViewLongtext.setBackgroundResource(checked ? R.color.ColorPrimaryHighlight : 0);

        // Each row gets the height from the settings, whatever the item layout declares.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        return view;
    }

    static class ViewHolder
    {
        TextView textView;
        TextView textViewLongtext;
        Button button;
    }

    @Override
    public Object[] getSections()
    {
        // Section labels are centre values of each 40-row block: (i*80+40)/2 = i*40+20, so section
        // 0 is 20 and section 1 is 60.
        Short[] shortArray = new Short[499];
        for (int i = 0; i < shortArray.length; i++) {
            shortArray[i] = (short) ((i * SECTION_SIZE * 2 + SECTION_SIZE) / 2);
        }

        return shortArray;
    }

    /**
     * @see android.widget.SectionIndexer#getSectionForPosition(int)
     */
    @Override
    public int getSectionForPosition(int position)
    {
        // Integer division puts rows 0 to 39 in section 0; row 85 lands in section 2.
        return position / SECTION_SIZE;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Gives the first row of a block: section 2 maps to row 80.
        return section * SECTION_SIZE;
    }
}
