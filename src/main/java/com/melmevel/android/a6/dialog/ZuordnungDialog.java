/*
 * Base for a dialog that lets the user pick one entry from a list supplied by a subclass, and
 * reports the pick to the hosting activity. onCreateDialog checks that the app's ZeitstudieService
 * has a study, reads IS_VORWAHL, asks the subclass for the adapter and wires item clicks. A click
 * stores SELECTED_INDEX in the argument bundle, reports SELECTED, sets answered and dismisses.
 * onDismiss reports ABORTED only while answered is still false.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.widget.MelmevelBaseAdapter;

public abstract class ZuordnungDialog extends DialogFragment {
    protected static final String REQUEST_CODE = "request_code";

    /**
     * Result codes for onDialogResult: SELECTED comes with SELECTED_INDEX in the bundle, ABORTED
     * is sent when the dialog closes without a pick.
     */
    public static final int SELECTED = 0;
    public static final int ABORTED = -1;

    public static final String IS_VORWAHL= "is_vorwahl";
    public static final String SELECTED_INDEX = "selected_index";

    protected ZeitstudieService studieService;
    protected MelmevelBaseAdapter listAdapter;
    protected View view;
    /**
     * answered keeps onDismiss from reporting ABORTED after a click has already reported SELECTED.
     */
    protected boolean isVorwahl, answered = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.item_list_dialog, null);
        ORTIMa6App application = ORTIMa6App.getApp();
        studieService = application.getStudieService();

        // Without a study, the app shows its finished notice and the dialog dismisses itself,
        // returning null instead of building a dialog.
        if (!studieService.hasStudie()) {
            application.showThatAppHadFinished();
            dismiss();
            return null;
        }

        final Bundle args = getArguments();
        final int requestCode = args.getInt(REQUEST_CODE);

        // isVorwahl is set before getListaAdapter is called, so a subclass can read it while
        // building the adapter.
        isVorwahl = args.getBoolean( IS_VORWAHL );
        listAdapter = getListaAdapter();

        AlertDialog dialog = new AlertDialog.Builder( getActivity() )
                .setView(view)
                .setAdapter( listAdapter, null ) // no click listener here; item clicks are handled on the list view below
                .create();

        ListView listView = dialog.getListView();
        listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // args is the arguments bundle itself, so the picked index also stays in the
                // fragment's arguments.
                args.putInt( SELECTED_INDEX, position );

                ((DialogResultListener)getActivity()).onDialogResult( requestCode, SELECTED, args );
                // answered is set before dismiss, so the onDismiss that follows sees it and skips
                // the ABORTED report.
                answered = true;
                dismiss();
            }
        });

        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.ColorPrimaryBackground)));
        // Divider of one pixel in the primary background color.
        listView.setDividerHeight(1);

        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }

    protected abstract String getTitle();

    protected abstract MelmevelBaseAdapter getListaAdapter();

    protected abstract ListPresenter getListPresenter();

    @Override
    public void onStart() {
        super.onStart();

        Window w = getDialog().getWindow();
        w.setGravity( Gravity.CENTER_VERTICAL);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity is null once the fragment is detached, and then no result is sent.
        final DialogResultListener activity = (DialogResultListener)getActivity();

        if ( activity != null && !answered ) {
            final Bundle args = getArguments();
            activity.onDialogResult( args.getInt( REQUEST_CODE ), ABORTED, args );
        }

        super.onDismiss(dialog);
    }
}
