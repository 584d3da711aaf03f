/*
 * Shows a list of property entries above a read-only detail form, with subclasses supplying the
 * list presenter, labels, detail filling and the create, update and delete operations. Tapping a
 * row selects it and refills the details, a long press opens a contextual action bar offering
 * update and delete, and the floating button calls onNew. Dialog results return through
 * onDialogResult, which dispatches by request code, reselects a row and closes the action bar.
 * onCreateView must run before onStart, since setSelection uses the list and edit fields bound
 * there.
 */
package com.melmevel.android.a6.fragment.properties;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public abstract class UhrEigenschaftenFragment extends Fragment implements DialogResultListener {
	protected static final String PARAM_ELEMENT = "element";
	protected static final String REQUEST_CODE = "request_code";
	/**
	 * Request codes that onDialogResult switches on; only REQUEST_DELETE is sent from this class,
	 * through onDelete.
	 */
	protected static final int DIALOG_CREATE = 9876;
	protected static final int DIALOG_UPDATE = 8765;
	protected static final int REQUEST_DELETE = 7654;
	protected ZeitstudieService studieService;
	/**
	 * Non-null while the contextual action bar is active, which blocks a second long press;
	 * cleared in onDestroyActionMode.
	 */
	private ActionMode mActionMode;
	protected ListView listView;
	protected ListAdapter listAdapter;
	protected EditText numberEdit;
	protected EditText categoryEdit;
	protected EditText nameEdit;
	protected EditText propertyEdit;
	protected EditText textEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.uhr_eigenschaften_fragment, container, false);
		studieService = getMyApplication().getStudieService();
		
		TextView textView = (TextView) view.findViewById(R.id.idlName);
		textView.setText(getNameLabelId());
		textView = (TextView) view.findViewById(R.id.idlProperty);
		textView.setText(getPropertyLabelId());
		textView = (TextView) view.findViewById(R.id.idlText);
		textView.setText(getTextLabelId());
		textView.setVisibility(View.VISIBLE);
		listView = (ListView) view.findViewById(android.R.id.list);
		// Building ListAdapter calls getListPresenter in its instance initializer, so a subclass's
		// presenter must be obtainable at this point.
		listAdapter = getListAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setSelection(position);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		        // Is another CAB active?
		        if (mActionMode != null)
		            return false;
		        // The row is checked before startActionMode because onCreateActionMode reads
		        // getCheckedItemPosition to pass to configCAB.
		        mActionModeCallback.setClickedView(view);
				listView.setItemChecked(position, true);
		        mActionMode = getActivity().startActionMode(mActionModeCallback);
		        view.setSelected(true);
		        return true;
			}
		});

		FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onNew();
			}
		});
		
		numberEdit = (EditText) view.findViewById(R.id.idtNumber);
		categoryEdit = (EditText) view.findViewById(R.id.idtCategory);
		nameEdit = (EditText) view.findViewById(R.id.idtName);
		propertyEdit = (EditText) view.findViewById(R.id.idtProperty);
		textEdit = (EditText) view.findViewById(R.id.idtText);
		// Neues Aussehen für UhrenFragment.
		textView = (TextView) view.findViewById(R.id.idlNumber);
		textView.setText(R.string.idlNumber);
		textView = (TextView) view.findViewById(R.id.idlCategory);
		textView.setText(R.string.idtcTimeCategory);
		ViewGroup.LayoutParams params = textEdit.getLayoutParams();
		// Applied only when the parameters support margins; leftMargin is measured in pixels.
		if (params instanceof  ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) params).leftMargin = 16;

		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the first row is reselected and its details reloaded each time
		// the fragment becomes visible.
		setSelection(0);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            getActivity().onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onDialogResult(int requestCode, int resultCode, Bundle bundle) {
		switch(requestCode) {
		case DIALOG_CREATE:
			if (resultCode == 1) {
				// Missing keys fall back to 0 for the short and int values and to null for the
				// strings.
				create(
						bundle.getShort("new_nummer", (short) 0),
						bundle.getInt("time_category"),
						bundle.getString("name"),
						bundle.getString("property"),
						bundle.getString("text"));
				
				// Selects the position equal to the list view's count as it stands now, since the
				// adapter is notified only at the end of this method.
				setSelection(listView.getCount());
			}
			break;
		case DIALOG_UPDATE:
			if (resultCode == 1) {
				update(
						bundle.getShort("old_nummer", (short) 0),
						bundle.getShort("new_nummer", (short) 0),
						bundle.getInt("time_category"),
						bundle.getString("name"),
						bundle.getString("property"),
						bundle.getString("text"));
				
				// Reselecting the checked row reloads the edited values; the action mode is
				// expected to be open, because updates start from the action bar.
				setSelection(listView.getCheckedItemPosition());
				mActionMode.finish();
			}
			break;
		case REQUEST_DELETE:
			if (resultCode == 1) {
				int deletedPosition = bundle.getInt(PARAM_ELEMENT);
				delete(deletedPosition);
				// Notified before clamping so getCount reflects the removal. For example, deleting
				// position 4 of 5 items leaves 4, so min(4, 3) selects 3; an emptied list gives
				// max(0, -1) = 0.
				listAdapter.notifyDataSetChanged();
				setSelection(Math.max(0, Math.min(deletedPosition, listAdapter.getCount() - 1)));
				mActionMode.finish();
			}
			break;
		}
		
		// Runs for every request code and result, including cancelled dialogs.
		listAdapter.notifyDataSetChanged();
	}

	protected void requestAlert(int code, String message, Bundle bundle) {
		DialogFragment dialog = RequestAlert.newInstance(code, message, bundle);
		// The target fragment lets the alert report back to onDialogResult; 4500 is the target
		// request code, separate from the code passed to newInstance.
		dialog.setTargetFragment(this, 4500);
		dialog.show(getFragmentManager(), "request");
	}

	/**
	 * Unchecks the previously checked row, checks the new one and lets the subclass fill the
	 * details; numberEdit is not disabled here.
	 */
	private void setSelection(int position) {
		listView.setItemChecked(listView.getCheckedItemPosition(), false);
		listView.setItemChecked(position, true);
		setDetails(position);
		nameEdit.setEnabled(false);
		propertyEdit.setEnabled(false);
		textEdit.setEnabled(false);
		categoryEdit.setEnabled(false);
	}

	/**
	 * Delegates the item count and row text to the presenter and takes its context and finishing
	 * state from the host activity.
	 */
	protected class ListAdapter extends ListBaseAdapter {
		protected ListPresenter listPresenter;
		
		{
			// The instance initializer runs before the constructor body, so the presenter is set
			// for every adapter instance.
			listPresenter = getListPresenter();
		}
		
		public ListAdapter() {
		}

		@Override
		protected boolean isFinishing() {
			return getActivity().isFinishing();
		}

		@Override
		protected Context getContext() {
			return getActivity();
		}

		@Override
		protected int getItemCount() {
			return listPresenter.getSize();
		}

		@Override
		protected String getListItemText(int position) {
			return listPresenter.getListItemText(position);
		}
	}
	
	protected abstract void setDetails(int position);

	/**
	 * Created as a field initializer, so it exists from construction and is reused for each action
	 * mode started by a long press.
	 */
	private ActionModeCallback mActionModeCallback = new ActionModeCallback() {
		public View mClickedView;

		@Override
		public void setClickedView(View clickedView) {
			mClickedView = clickedView;
		}

		// Called when the action mode is created; startActionMode() was called
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Inflate a menu resource providing context menu items
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.delete_update_context, menu);
			mode.setTitle(MelmevelApplication.getShortAppName() + " – " + getString(R.string.idsPropertiesTitel));
			configCAB(listView.getCheckedItemPosition(), menu);
			return true;
		}

		// Called each time the action mode is shown. Always called after
		// onCreateActionMode, but
		// may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false reports that the menu was left unchanged.
			return false; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			case R.id.idmDelete:
				// Neither action finishes the mode here; onDialogResult finishes it after a
				// positive result.
				onDelete();
				return true; // Action picked

			case R.id.idmUpdate:
				onUpdate();
				return true; // Action picked
			default:
				break;
			}

			// Unknown items close the action bar and report that they were not handled.
			mode.finish();
			return false;
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing the field lets the next long press open a new action bar.
			mActionMode = null;
		}
	};

	protected ListAdapter getListAdapter() {
		return new ListAdapter();
	}

	protected int getNameLabelId() {
		return R.string.idlName;
	}

	protected int getTextLabelId() {
		return R.string.idlText;
	}

	protected final ORTIMa6App getMyApplication() {
		// The cast requires the hosting application to be an ORTIMa6App.
		return (ORTIMa6App) getActivity().getApplication();
	}

	protected abstract void onUpdate();

	protected abstract int getPropertyLabelId();

	protected abstract void configCAB(int position, Menu menu);

	/**
	 * Called from onDialogResult with values read from the create dialog's result bundle.
	 */
	protected abstract void create(short nummer, int category, String name, String property, String text);

	protected abstract void delete(int position);

	protected abstract ListPresenter getListPresenter();

	protected abstract void onNew();

	/**
	 * Receives both the previous and the new number, read from "old_nummer" and "new_nummer".
	 */
	protected abstract void update(short oldNumber, short newNumber, int category, String name, String property, String text);

	protected void onDelete() {
		String message = getString(R.string.idqDeleteProperty); 
		Bundle bundle = new Bundle();
		// The REQUEST_DELETE branch of onDialogResult reads this position back under the same key.
		bundle.putInt(PARAM_ELEMENT, listView.getCheckedItemPosition());
		requestAlert(REQUEST_DELETE, message, bundle);
	}
}
