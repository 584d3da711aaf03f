/*
 * Shows the study's selection features as a multi-choice list and reports the chosen indexes to
 * the hosting activity, which must be a DialogResultListener. onCreateDialog builds a per-index
 * boolean array from either the preselection state in ZeitaufnahmeService (when IS_VORWAHL is set)
 * or the current Messwert of the ZeitaufnahmeActivity. Item taps keep selectedIndexes in step with
 * that array. The OK button, or reaching UPDATING_SELECTION_FEATURE_COUNT selections, calls
 * dismissDialog, which sends SELECTED with the index list. Any other dismissal sends ABORTED from
 * onDismiss, and the answered flag keeps the two results from both being sent.
 */
package com.melmevel.android.a6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melmevel.a6.datamodel.Messwert;
import com.melmevel.a6.datamodel.SelektionsMerkmal;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.ZeitaufnahmeActivity;
import com.melmevel.android.a6.view.adapter.SelektionsMerkmalListViewAdapter;
import com.melmevel.android.application.DialogResultListener;

import java.util.ArrayList;

public class SelektionsMerkmaleAuswahlDialog extends DialogFragment
{
    /**
     * Bundle keys: the result list of indexes, the preselection switch, and the selection count at
     * which the dialog closes by itself.
     */
    public static final String SELECTED_INDEXES = "selected_indexes";
    public static final String IS_VORWAHL = "is_vorwahl";
    public static final String UPDATING_SELECTION_FEATURE_COUNT = "selection_feature_count";

    /**
     * Result codes passed to onDialogResult: ABORTED for cancel or back, SELECTED for a confirmed
     * choice.
     */
    public static final int ABORTED = -1;
    public static final int SELECTED = 0;

    private static final String REQUEST_CODE = "request_code";

    /**
     * Starts with the preselected indexes in ascending order, then grows in tap order, so the list
     * reflects click order and not index order.
     */
    private ArrayList<Integer> selectedIndexes;
    /**
     * One flag per selection feature, indexed like the study's feature list; it is the source of
     * truth for whether a tap adds or removes an index.
     */
    private boolean[] isSelectedArray;
    /**
     * Set only by dismissDialog, so that the onDismiss call caused by dismiss() does not also
     * report ABORTED.
     */
    private boolean answered = false;

    /**
     * Reuses the caller's bundle, or a new one if it is null, so every extra the caller put in
     * comes back unchanged in the result bundle alongside REQUEST_CODE.
     */
    public static SelektionsMerkmaleAuswahlDialog newInstance(int requestCode, Bundle bundle)
    {
        final SelektionsMerkmaleAuswahlDialog dialog = new SelektionsMerkmaleAuswahlDialog();

        if (bundle == null)
        {
            bundle = new Bundle();
        }
        bundle.putInt(REQUEST_CODE, requestCode);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.item_list_dialog, null);
        AlertDialog.Builder builder = null;
        AlertDialog dialog = null;
        Messwert messwert = null;
        final ORTIMa6App app = ORTIMa6App.getApp();
        final ZeitstudieService studieService = app.getStudieService();
        final ZeitaufnahmeService zeitaufnahmeService = app.getZeitaufnahmeService();

        // With no study loaded there are no features to list, so the app-finished notice is shown
        // and no dialog is built.
        if (!studieService.hasStudie())
        {
            app.showThatAppHadFinished();
            dismiss();
            return null;
        }

        Bundle arguments = getArguments();
        final int requestCode = arguments.getInt(REQUEST_CODE);

        ArrayList<Integer> indiceList = new ArrayList<>();

        // Builds the index list 0 to n-1 only to size the flag array; for 3 features that is [0,
        // 1, 2].
        for (int index = 0; index < studieService.getStudie().getSelektionsMerkmale().size(); index++)
        {
            indiceList.add(index);
        }

        selectedIndexes = new ArrayList<>();
        final Bundle arg = arguments;
        boolean isVorwahl = arg.getBoolean(IS_VORWAHL);

        isSelectedArray = new boolean[indiceList.size()];
        // in der Vorwahl sollen nur die angekreuzten
        // in der aktuellen Zeitaufnahme die markierten Selektionsmerkmale
        // eingetragen werden.
        if (isVorwahl)
        {
            for (int index = 0; index < isSelectedArray.length; index++)
            {
                isSelectedArray[index] = zeitaufnahmeService.isVorwahlSelektionsMekrmalChecked(index);
            }
        } else
        {
            // Outside the preselection mode the host must be a ZeitaufnahmeActivity, because the
            // cast fails otherwise; a feature counts as selected when the current Messwert already
            // carries it.
            messwert = ((ZeitaufnahmeActivity)getActivity()).getActMesswert();
            for (int index = 0; index < isSelectedArray.length; index++)
            {
                SelektionsMerkmal selektionsMerkmal = studieService.getStudie().getSelektionsMerkmalAt(index);
                isSelectedArray[index] = messwert.hasSelektionsMerkmal(selektionsMerkmal);
            }
        }

        // Seeds selectedIndexes from the flags; for flags [true, false, true] it becomes [0, 2].
        for (int index = 0; index < isSelectedArray.length; index++)
        {
            if (isSelectedArray[index])
            {
                selectedIndexes.add(index);
            }
        }

        // In the preselection mode messwert is still null here, so the adapter gets null together
        // with isVorwahl set to true.
        final SelektionsMerkmalListViewAdapter adapter = new SelektionsMerkmalListViewAdapter(getActivity(), messwert, isVorwahl);

        DialogInterface.OnClickListener okButtonClickHandler = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dismissDialog(requestCode, arg);
            }
        };

        builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setAdapter(adapter, null)
                .setPositiveButton(getActivity().getString(R.string.idsOk), okButtonClickHandler)
                .setNegativeButton(getActivity().getString(R.string.idsCancel), null);

        dialog = builder.create();
        ListView lv = dialog.getListView();
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Bundle.getInt yields 0 when the key is absent. For example, with a count of 2 and one
        // feature preselected, tapping a second unselected feature closes the dialog at once with
        // two indexes.
        final int updatingSelectionFeatureCount = arguments.getInt(UPDATING_SELECTION_FEATURE_COUNT);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int selectedIndex, long id)
            {
                // bereits selektiert?
                if (!isSelectedArray[selectedIndex])
                {
                    // nein, dann in die Liste aufnehmen und ankreuzen
                    selectedIndexes.add(selectedIndex);
                    isSelectedArray[selectedIndex] = true;
                } else
                {
                    // ja => weitermachen und Eintrag aus der Liste / Ankreuzen rausnehmen
                    isSelectedArray[selectedIndex] = false;
                    // selectedIndex is boxed for indexOf, so the value is looked up, and the
                    // position found is then removed; for the list [2, 5] and a tap on 5, indexOf
                    // gives 1 and remove(1) leaves [2].
                    selectedIndexes.remove(selectedIndexes.indexOf(selectedIndex));
                }

                if (selectedIndexes.size() == updatingSelectionFeatureCount)
                {
                    dismissDialog(requestCode, arg);
                }
            }
        });

        // Only the buttons, back and the count rule end the dialog; a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Stretches the window to full width once it is shown, because setting the layout before
        // onStart would be replaced by the dialog's defaults.
        AlertDialog dialog = (AlertDialog)getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // getActivity() is null once the fragment is detached, and in that case no result is sent.
        DialogResultListener parent = (DialogResultListener) getActivity();
        if ((parent != null) && !answered)
        {
            Bundle arguments = getArguments();
            parent.onDialogResult(arguments.getInt(REQUEST_CODE), ABORTED, arguments);
        }
        super.onDismiss(dialog);
    }

    private void dismissDialog(int requestCode, Bundle arguments)
    {
        // The selection travels in the same bundle as the arguments, so the receiver also gets the
        // caller's own extras and the request code.
        arguments.putIntegerArrayList(SELECTED_INDEXES, selectedIndexes);
        ((DialogResultListener)getActivity()).onDialogResult(requestCode, SELECTED, arguments);

        // Set before dismiss(), because dismiss() leads to onDismiss, which checks this flag.
        answered = true;
        dismiss();
    }
}
