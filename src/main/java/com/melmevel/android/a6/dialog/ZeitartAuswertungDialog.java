/*
 * Builds a cancelable dialog that shows the zeitart_auswertung_fragment layout and fills the
 * screen. newInstance puts the request code into the argument bundle. onCreateDialog creates an
 * AAListSelectItemAdapter from the activity and the studieService field, and onStart sets the
 * window size.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.AAListSelectItemAdapter;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public class ZeitartAuswertungDialog extends DialogFragment {

    protected static final String REQUEST_CODE = "request_code";

    private ZeitstudieService studieService;
    private MelmevelBaseAdapter listAdapter;

    // UI
    private SearchView aaSearchView;

    /**
     * A null args is replaced by a fresh bundle before the request code is stored.
     */
    public static ZeitartAuswertungDialog newInstance( int requestCode, Bundle args) {
        ZeitartAuswertungDialog dlg = new ZeitartAuswertungDialog();
        dlg.setCancelable(true);

        if (args == null) args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        dlg.setArguments(args);

        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.zeitart_auswertung_fragment, null);
        getArguments();

        listAdapter = new AAListSelectItemAdapter(getActivity(), studieService );

        AlertDialog dialog = new AlertDialog.Builder( getActivity() )
                .setView(dialogView)
                .create();

        // Touches outside the dialog do not close it, while back still does because the fragment
        // is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The window is centered vertically and stretched to full width and height.
        Window w = getDialog().getWindow();
        w.setGravity( Gravity.CENTER_VERTICAL);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
