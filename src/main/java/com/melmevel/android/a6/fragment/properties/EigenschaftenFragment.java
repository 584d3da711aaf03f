/*
 * Abstract fragment that lists property entries and shows the selected entry in read-only edit
 * fields, while subclasses supply the data through a list presenter and the abstract hooks.
 * onCreateView gets the service, wires the list, the floating button and the fields, and then
 * onStart selects the first row. A long-press starts a contextual action mode whose delete item
 * asks for confirmation through requestAlert. The dialog answer comes back in onDialogResult,
 * which calls the matching subclass hook, refreshes the adapter and moves the selection.
 * mActionMode holds the one active mode and is cleared when that mode is destroyed.
 */
package com.melmevel.android.a6.fragment.properties;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.view.adapter.ListBaseAdapter;
import com.melmevel.android.a6.view.adapter.ListPresenter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.support.v4.alert.RequestAlert;
import com.melmevel.android.view.ActionModeCallback;

public abstract class EigenschaftenFragment extends Fragment implements DialogResultListener {

    /**
     * Bundle key under which onDelete stores the checked row index and onDialogResult reads it
     * back.
     */
    protected static final String PARAM_ELEMENT = "element";
    protected static final String REQUEST_CODE = "request_code";

    /**
     * One callback instance is reused for every action mode. mActionMode is non-null only while a
     * mode is active.
     */
    private ActionModeCallback mActionModeCallback = new EigenschafenActionModeCallback();
    private ActionMode mActionMode;
    protected ListView listView;
    protected ListAdapter listAdapter;
    protected ZeitstudieService studieService;
    protected EditText nameEdit;
    protected EditText propertyEdit;
    protected EditText textEdit;
    protected EditText numberEdit;

    /**
     * Delete confirmation code; onDialogResult treats 9876 as a create result and 8765 as an
     * update result.
     */
    protected static final int REQUEST_DELETE = 7654;

    protected abstract void onUpdate();
    protected abstract void onNew();
    protected abstract void update(String name, String property, String text);
    protected abstract void create(String name, String property, String text);
    protected abstract void delete(int index);
    protected abstract void setDetails(int index);
    protected abstract void configCAB(int index, Menu menu);

    protected abstract ListPresenter getListPresenter();

    /**
     * Default label, which subclasses may override like getNameLabelId.
     */
    protected int getTextLabelId() {
        return R.string.idlText;
    };

    protected abstract int getPropertyLabelId();

    protected int getNameLabelId() {
        return R.string.idlName;
    };

    protected ListAdapter getListAdapter() {
        return new ListAdapter();
    };

    @Override
    public void onDialogResult(int request, int result, Bundle data) {
        // For each request code only result 1 acts; any other result just reaches the final
        // notifyDataSetChanged.
        switch (request) {
            case REQUEST_DELETE: {
                if (result == 1) {
                    int deletedIndex = data.getInt(PARAM_ELEMENT);
                    delete(deletedIndex);
                    listAdapter.notifyDataSetChanged();
                    // Keeps the selection in range after removal: deleting index 3 from a list
                    // that now holds 3 items gives min(3, 2) = 2, and an empty list gives max(0,
                    // -1) = 0.
                    setSelection(Math.max(0, Math.min(deletedIndex, listAdapter.getCount() - 1)));
                    // Ending the mode here runs onDestroyActionMode, which clears mActionMode.
                    mActionMode.finish();
                }
                break;
            }
            case 9876: {
                if (result == 1) {
                    create(data.getString("name"), data.getString("property"), data.getString("text"));
                    // The count is read before the adapter is notified below, and it is passed as
                    // the index to select.
                    setSelection(listView.getCount());
                }
                break;
            }
            case 8765: {
                if (result == 1) {
                    update(data.getString("name"), data.getString("property"), data.getString("text"));
                    // Reselects the row that is still checked, so setDetails shows the updated
                    // values.
                    setSelection(listView.getCheckedItemPosition());
                    mActionMode.finish();
                }
                break;
            }
        }

        // Runs for every request code and result, including dialogs whose result was not 1.
        listAdapter.notifyDataSetChanged();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.eigenschaften_fragment, container, false);

        // The service comes from the hosting activity's application, so the fragment must be
        // attached here.
        studieService = getMyApplication().getStudieService();
        ((TextView)root.findViewById(R.id.idlName)).setText(getNameLabelId());
        ((TextView)root.findViewById(R.id.idlProperty)).setText(getPropertyLabelId());
        TextView textLabel = (TextView)root.findViewById(R.id.idlText);
        textLabel.setText(getTextLabelId());
        textLabel.setVisibility(View.VISIBLE);

        listView = (ListView)root.findViewById(android.R.id.list);
        listAdapter = getListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int index, long id) {
                setSelection(index);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> av, View v, int index, long id) {
                // While a mode is active, returning false leaves the long-press unhandled and no
                // second mode starts.
                if (mActionMode != null) {
                    return false;
                }

                mActionModeCallback.setClickedView(v);
                // The row is checked before the mode starts because onCreateActionMode reads
                // getCheckedItemPosition to configure the menu.
                listView.setItemChecked(index, true);
                mActionMode = getActivity().startActionMode(mActionModeCallback);
                v.setSelected(true);
                return true;
            }
        });

        FloatingActionButton fab = (FloatingActionButton) root.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNew();
            }
        });

        nameEdit = (EditText)root.findViewById(R.id.idtName);
        propertyEdit = (EditText)root.findViewById(R.id.idtProperty);
        textEdit = (EditText)root.findViewById(R.id.idtText);
        numberEdit = (EditText)root.findViewById(R.id.idtNumber);

        // The 16 is set as raw pixels, and only when the parent's params support margins.
        ViewGroup.LayoutParams p = textEdit.getLayoutParams();

        if (p instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) p;
          mlp.leftMargin = 16;
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start selects the first row and reloads its details, so any earlier selection is
        // dropped.
        setSelection(0);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) button acts like the back button.
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void requestAlert(int request, String message, Bundle data ) {
        DialogFragment dialog = RequestAlert.newInstance(request, message, data);
        // Makes this fragment the dialog's target; the request value the dialog reports is the one
        // passed in its arguments.
        dialog.setTargetFragment(this, 4500);
        dialog.show(getFragmentManager(), "request");
    }

    private void setSelection(int index){
        int lastSelectedIndex = listView.getCheckedItemPosition();
        // Unchecks the previously checked row before checking the new index.
        listView.setItemChecked(lastSelectedIndex,false);
        listView.setItemChecked(index, true);

        setDetails(index);

        // The fields are disabled after setDetails fills them, so they show data read-only;
        // numberEdit is left untouched.
        nameEdit.setEnabled(false);
        propertyEdit.setEnabled(false);
        textEdit.setEnabled(false);
    }

    protected void onDelete() {
        String message = getString(R.string.idqDeleteProperty);
        Bundle data = new Bundle();
        // The index is captured when the dialog opens and comes back in the result bundle, and
        // delete acts on that index.
        data.putInt(PARAM_ELEMENT, listView.getCheckedItemPosition());
        requestAlert(REQUEST_DELETE, message, data);
    }

    /**
     * Adapter that delegates its count and row text to the presenter it fetches once at
     * construction.
     */
    protected class ListAdapter extends ListBaseAdapter {

        protected ListPresenter listPresenter;

        public ListAdapter() {
            // Runs inside onCreateView through getListAdapter, so subclasses must be able to
            // return their presenter by then.
            listPresenter = getListPresenter();
        }

        protected boolean isFinishing() {
            return getActivity().isFinishing();
        }

        protected Context getContext() {
            return getActivity();
        }

        protected int getItemCount() {
            return listPresenter.getSize();
        }

        protected String getListItemText(int index) {
            return listPresenter.getListItemText(index);
        }
    }

    private class EigenschafenActionModeCallback implements ActionModeCallback {
        public View mClickedView;

        public void setClickedView(View v) {
            mClickedView = v;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.delete_update_context, menu);
            // The title joins the short app name and the properties title with an en dash.
            String title = MelmevelApplication.getShortAppName() + " – " + getString(R.string.idsPropertiesTitel);
            mode.setTitle(title);
            // Passes the row that onItemLongClick checked just before the mode started.
            configCAB(listView.getCheckedItemPosition(), menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.idmDelete:
                    onDelete();
                    return true;
                case R.id.idmUpdate:
                    onUpdate();
                    return true;
                default:
                    // Any other item closes the mode and is reported as not handled.
                    mode.finish();
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the field lets the next long-press start a new mode.
            mActionMode = null;
        }
    }

    /**
     * The cast throws ClassCastException if the application is not an ORTIMa6App, and getActivity
     * must be non-null.
     */
    protected final ORTIMa6App getMyApplication() {
        return (ORTIMa6App) getActivity().getApplication();
    }

}
