/*
 * Shows a list of the entries in the "uhr_indizes" argument and reports the picked entry to the
 * hosting activity through DialogResultListener. A row click writes the chosen index into the
 * fragment's own argument bundle and reports UHR_SELECTED. Any other dismissal reports ABORTED.
 * The answered flag is shared between the row click listener and onDismiss so that a selection is
 * not followed by an ABORTED report. onCreateDialog sets the studieService and uhrIndizes fields
 * before it builds the adapter, because the adapter reads both.
 */
package com.melmevel.android.a6.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.UhrListPresenter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.widget.MelmevelBaseAdapter;

import java.util.ArrayList;

public class UhrZuordnungDialog extends DialogFragment {

    /**
     * Result codes passed to onDialogResult: UHR_SELECTED after a row click, ABORTED when the
     * dialog is dismissed in any other way.
     */
    public static final int UHR_SELECTED = 0;
    public static final int ABORTED = -1;

    /**
     * Argument key for the ArrayList<Integer> of indices to list; it must be present, since
     * onCreateDialog calls size() on it.
     */
    public static final String UHR_INDIZES = "uhr_indizes";
    private static final String REQUEST_CODE = "request_code";

    /**
     * Key under which the picked index is added to the argument bundle that is handed back with
     * UHR_SELECTED.
     */
    public static final String SELECTED_UHR_INDEX = "selected_uhr_index";

    /**
     * Set to true before dismiss() on a selection, so that onDismiss does not also report ABORTED
     * for the same dialog.
     */
    private boolean answered = false;

    private boolean isMultipleSelect;
    private ZeitstudieService studieService;
    private ArrayList<Integer> uhrIndizes;


    /**
     * The caller's bundle, or a new one if null, receives the request code and becomes the
     * arguments, so it is the same bundle later returned with the result; for example
     * newInstance(5, b) leaves request_code=5 in b.
     */
    public static UhrZuordnungDialog newInstance(int requestCode, Bundle args) {
        UhrZuordnungDialog dlg = new UhrZuordnungDialog();
        if (args == null)
            args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dlg.setArguments(args);
        dlg.setCancelable(true);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams") // Ok, it is a Dialog.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_list_dialog, null);

        ORTIMa6App app = ORTIMa6App.getApp();
        studieService = app.getStudieService();
        // Without a loaded study there is nothing to list, so the app is told to show its finished
        // state and the dialog is dismissed at once.
        if (!studieService.hasStudie()) {
            app.showThatAppHadFinished();
            dismiss();
            return null;
        }

        final Bundle args = getArguments();
        final int requestCode = args.getInt(REQUEST_CODE);
        uhrIndizes = args.getIntegerArrayList(UHR_INDIZES);

        final UhrListItemZuordnungAdapter arrayAdapter = new UhrListItemZuordnungAdapter();
        int uhrCount = uhrIndizes.size();
        boolean zps[] = new boolean[uhrCount];
        for (int i = 0; i < uhrCount; ++i) {
            zps[i] = false;
        }
        // The adapter is given no click listener here; the list's own item click listener set
        // below handles selection.
        AlertDialog dlg =
            new AlertDialog.Builder(getActivity()).setView(view).setAdapter(arrayAdapter, null).create();

        ListView list = dlg.getListView();

        list.setChoiceMode(isMultipleSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes into uhrIndizes; with uhrIndizes [3, 7, 9], a click on
                // position 1 stores 7. The bundle also still holds request_code and uhr_indizes.
                args.putInt(SELECTED_UHR_INDEX, uhrIndizes.get(position));

                // The activity must implement DialogResultListener, or this cast throws
                // ClassCastException.
                DialogResultListener dpl = (DialogResultListener) getActivity();

                dpl.onDialogResult(requestCode, UHR_SELECTED, args);
                answered = true;
                dismiss();
            }
        });

        // Define divider with width 1px and color application's primary background bg color
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.ColorPrimaryBackground)));
        list.setDividerHeight(1);

        // Taps outside do not close the dialog, but it stays cancelable, so a back press dismisses
        // it and onDismiss reports ABORTED.
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so its window can be widened to full width and centred
        // vertically here.
        Window w = ((AlertDialog) getDialog()).getWindow();
        w.setGravity(Gravity.CENTER_VERTICAL);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity() is null once the fragment is detached; in that case no result is reported.
        DialogResultListener dpl = (DialogResultListener) getActivity();
        if (dpl != null && !answered) {
            Bundle args = getArguments();
            dpl.onDialogResult(args.getInt(REQUEST_CODE), ABORTED, args);
        }
        super.onDismiss(dialog);
    }

    /**
     * Caches the row's TextView in the view tag so that recycled rows skip the cast.
     */
    static class ViewHolder {
        TextView textView;
    }

    /**
     * Backs the list with uhrIndizes. It reports zero rows while the activity is finishing, so no
     * rows are built then.
     */
    protected class UhrListItemZuordnungAdapter extends MelmevelBaseAdapter {
        protected UhrListPresenter uhrListPresenter;

        public UhrListItemZuordnungAdapter() {
            // Reads the outer studieService field, so the adapter may only be created after
            // onCreateDialog has assigned it.
            String [] categories = getResources().getStringArray(R.array.idsaTimeCategoryShort);
            uhrListPresenter = new UhrListPresenter(studieService, categories);
        }

        protected boolean isFinishing() {
            return getActivity().isFinishing();
        }

        protected Context getContext() {
            return UhrZuordnungDialog.this.getActivity();
        }

        protected int getItemCount() {
            return uhrIndizes.size();
        }

        protected String getListItemText(int index) {
            // The list position is first mapped to its stored index, and the presenter gets that
            // index, not the position.
            return uhrListPresenter.getListItemText(uhrIndizes.get(index));
        }

        public int getCount() {
            return isFinishing() ? 0 : getItemCount();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in the tag; only new rows are
            // inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = TextView.inflate(getContext(), R.layout.list_item, null);
                holder.textView = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getListItemText(position));

            ListView list = (ListView) parent;
            // Checked rows get the highlight colour; resource 0 clears the background of recycled
            // rows that are no longer checked.
            boolean isChecked = list.isItemChecked(position);

            holder.textView.setBackgroundResource(isChecked? R.color.ColorPrimaryHighlight: 0);
            
            return convertView;
        }
    }
}
