/*
 * Supplies simple one-text rows for choosing an Ablaufabschnitt, taking each row's text from an
 * AAListPresenter built on the given ZeitstudieService. The count is the fixed number of possible
 * sections, and the section indexing uses the same 40-row blocks as the main section list.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;
import com.melmevel.a6.datamodel.Ablaufabschnitt;

public class AAListSelectItemAdapter extends MelmevelBaseAdapter implements SectionIndexer {
    private AAListPresenter aaListPresenter;
    private Context context;
    private static final int SECTION_SIZE = 40;

    public AAListSelectItemAdapter(Context context, ZeitstudieService studieService) {
        this.context = context;
        aaListPresenter = new AAListPresenter(studieService);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View view = convertView;

        if (view == null) {
            mViewHolder = new ViewHolder();
            // The inflated layout's root is cast to TextView, so list_item must consist of a
            // single TextView.
            view = TextView.inflate(context, R.layout.list_item, null);
            mViewHolder.textView = (TextView) view;
            view.setTag(mViewHolder);
        }
        else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // Only the text is updated on a recycled view; the presenter decides what each position
        // shows.
        mViewHolder.textView.setText(aaListPresenter.getListItemText(position));

        return view;
    }

    static class ViewHolder {
        TextView textView;
    }

    @Override
    public Object[] getSections() {
        // Label i is (i*80+40)/2 = i*40+20, the middle of its block: 20, 60, 100 and so on.
        Short[] shortArray = new Short[499];
        for(int i = 0; i < shortArray.length; i++) {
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
        // Position 45 gives 45/40 = 1, the second block.
        return position/SECTION_SIZE;
    }

    @Override
    public int getCount() {
        // Unlike the main section list, the count does not depend on any activity state.
        return Ablaufabschnitt.ANZAHL_AAS;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 3 starts at row 120.
        return section * SECTION_SIZE;
    }
}
