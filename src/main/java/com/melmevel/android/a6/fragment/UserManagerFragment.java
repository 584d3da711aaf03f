/*
 * Shows a list of users with read-only detail fields and lets the list be edited through dialogs.
 * Administrators see every user and a floating button for creating one. Other roles see a single
 * user and no button. A long press starts a contextual action bar for update and delete, which
 * open UserManagerDialog or a RequestAlert confirmation. Each dialog reports back through
 * onDialogResult, which calls UserService, rebuilds the list and reselects a row. The list's
 * checked position is the shared state that tells onUpdate, onDelete, update and configCAB which
 * user is meant.
 */
package com.melmevel.android.a6.fragment;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.UserService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.dialog.UserManagerDialog;
import com.melmevel.android.a6.view.adapter.UserListAdapter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.support.v4.alert.RequestAlert;
import com.melmevel.android.view.ActionModeCallback;
import com.melmevel.database.a6.greendao.User;

import java.util.ArrayList;
import java.util.List;

public class UserManagerFragment extends Fragment implements DialogResultListener {
	private static final String FRAGEMNT_USER_MANAGER = "userManager";
	protected static final String PARAM_ELEMENT = "element";
	protected static final String REQUEST_CODE = "request_code";
	/**
	 * Request code given to RequestAlert for the delete confirmation; onDialogResult handles it as
	 * a requestCode next to the two dialog codes below.
	 */
	protected static final int REQUEST_DELETE = 6543;
	
	/**
     * Wird benutzt um die eindeutige Identifizierung/Zuordnung der wiederkehrenden
     * Ergebnisse der Dialoge zu erreichen.
     */
	private static final int DIALOG_USER_MANAGER = 7654;
	/**
	 * Passed to UserManagerDialog to choose create or update mode, and matched again as the
	 * requestCode in onDialogResult.
	 */
	public static final int DIALOG_CREATE_USER = 9876;
	public static final int DIALOG_UPDATE_USER = 8765;

    @BindView(R.id.fab) FloatingActionButton myFab;
    @BindView(R.id.idtRole) EditText roleEdit;
    @BindView(R.id.idtUsername) EditText nameEdit;
    @BindView(R.id.idtPassword) EditText passwordEdit;
    @BindView(R.id.idtEmail) EditText emailEdit;
    @BindView(R.id.idtDescription) EditText descriptionEdit;

    @BindView(android.R.id.list) ListView listView;

    protected UserListAdapter listAdapter;
	private EinstellungenService mEinstellungenService;

	private List<User> userList;

	private ActionMode mActionMode;
	/**
	 * One callback instance is reused for every action mode this fragment starts.
	 */
	private ActionModeCallback mActionModeCallback = new Callback();
	
	
	/**
	 * Builds the update/delete context menu. Its delete and update items do not finish the mode;
	 * onDialogResult finishes it once the dialog returns.
	 */
	private class Callback implements ActionModeCallback {
		public View mClickedView;

		@Override
		public void setClickedView(View clickedView) {
			this.mClickedView = clickedView;			
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.delete_update_context, menu);
			mode.setTitle(MelmevelApplication.getShortAppName() + " – " + getString(R.string.idmUserManager));
			// onItemLongClick checks the pressed row before starting the mode, so the checked
			// position here is that row.
			configCAB(listView.getCheckedItemPosition(), menu);
			return true;
		}
		
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch(item.getItemId()) {
				case R.id.idmDelete:
					onDelete();
					return true;
				case R.id.idmUpdate:
					onUpdate();
					return true;
				default:
					mode.finish();
					return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing the field lets setSelection and onItemLongClick respond to touches again.
			mActionMode = null;
		}
	}
	
	public static UserManagerFragment newInstance() {
		Bundle args = new Bundle();
		UserManagerFragment fragment = new UserManagerFragment();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_manager_fragment, container, false);
		ButterKnife.bind(this, view);
		mEinstellungenService = ORTIMa6App.getApp().getEinstellungenService();
        // An empty name makes a non-administrator's list use the last user stored in the settings.
        initUserList("");
        
		return view;
	   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps userList and mActionMode across configuration changes;
        // onCreateView binds the new views again.
        setRetainInstance(true);
    }

	private void initUserList(String userName) {
		if (!UserService.isAdministrator(mEinstellungenService.getUserRole())) {
			userList = new ArrayList<User>();
			// The looked-up user may be null; setDetails and configCAB skip null entries.
			userList.add(UserService.getUserByName(userName.equals("") ? 
						 mEinstellungenService.getLastUser() : 
							userName));
			// Hiding the button keeps other roles from opening the create dialog.
			myFab.setEnabled(false);
			myFab.setVisibility(View.GONE);		// newUser not available
		} else {
			userList = UserService.getAllUsers();
		}
		
		listAdapter = new UserListAdapter(getActivity(), userList);
   	 	listView.setAdapter(listAdapter);
	}   

    @Override
	public void onStart() {
		super.onStart();

        setSelection(0);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
                getActivity().onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

    private void requestAlert(int requestCode, String message, Bundle argument) {
        DialogFragment alert = RequestAlert.newInstance(requestCode, message, argument);
        // All dialogs share this target code; the requestCode handed to the dialog tells the
        // results apart.
        alert.setTargetFragment(this, DIALOG_USER_MANAGER);
        alert.show(getFragmentManager(), "request");
    }

	@SuppressWarnings("UnusedParameters")
    @OnItemClick(android.R.id.list) void setSelection(int position) {
		if (mActionMode != null) {
			return;
		}
		
		listView.setItemChecked(listView.getCheckedItemPosition(), false);
		listView.setItemChecked(position, true);
		
		setDetails(position);
		roleEdit.setEnabled(false);
		nameEdit.setEnabled(false);
		passwordEdit.setEnabled(false);
		emailEdit.setEnabled(false);
		descriptionEdit.setEnabled(false);
	}

	@OnItemLongClick(android.R.id.list)
	public boolean onItemLongClick(View view, int position) {
		if (mActionMode != null) {
			return false;
		}

		// Checking the row lets onDelete, onUpdate and configCAB find it through
		// getCheckedItemPosition.
		mActionModeCallback.setClickedView(view);
		listView.setItemChecked(position, true);

		mActionMode = getActivity().startActionMode(mActionModeCallback);
		view.setSelected(true);
		return true;
	}
	
	protected void onDelete() {
        String message = getString(R.string.idqDeleteUser);
        Bundle instanceState = new Bundle();
        // The position travels with the alert and comes back in the result data, so the delete
        // targets the row that was asked about.
        instanceState.putInt(PARAM_ELEMENT, listView.getCheckedItemPosition());

        requestAlert(REQUEST_DELETE, message, instanceState);
    }

	private void setDetails(int position) {
		final User user = userList.get(position);
		if (user != null) {
			// The stored role is used as an index into the idaRoles string array.
			roleEdit.setText(getResources().getStringArray(R.array.idaRoles)[user.getRole()]);
			nameEdit.setText(user.getName());
			passwordEdit.setText(user.getPassword());
			emailEdit.setText(user.getEmail());
			descriptionEdit.setText(user.getDescription());
		}
    }
	
	@OnClick(R.id.fab) void onNew() {
		Bundle args = new Bundle();
		DialogFragment dialog = UserManagerDialog.newInstance(DIALOG_CREATE_USER, args);
		dialog.setTargetFragment(this, DIALOG_USER_MANAGER);
		dialog.show(getFragmentManager(), FRAGEMNT_USER_MANAGER);
	}
	
	private void onUpdate() {
		User u = userList.get(listView.getCheckedItemPosition());
		Bundle args = new Bundle();
		// These keys prefill the dialog. selectedPosition is returned in the result so the edited
		// row can be checked again.
		args.putBoolean("resetPassword", false);
		args.putBoolean("isAdministrator", u.isAdministrator());
		args.putString("name", u.getName());
		args.putString("password", u.getPassword());
		args.putString("email", u.getEmail());
		args.putString("description", u.getDescription());
		args.putInt("selectedPosition", listView.getCheckedItemPosition());
		DialogFragment dialog = UserManagerDialog.newInstance(DIALOG_UPDATE_USER, args);
		dialog.setTargetFragment(this, DIALOG_USER_MANAGER);
		dialog.show(getFragmentManager(), FRAGEMNT_USER_MANAGER);
	}
	
	private void create(String name, String password, String email, String description) {
		// New users always get role 0.
		UserService.createUser(name, password, 0, email, description);
	}

	@Deprecated
	private void create(String name, String password, int userRole, String email, String description) {
		UserService.createUser(name, password, userRole, email, description);
	}

	private void update(String name, String password, String email, String description) {
		UserService.updateUser(userList.get(listView.getCheckedItemPosition()), name, password, 0, email, description);
	}

	@Deprecated
	private void update(String name, String password, int userRole, String email, String description) {
		UserService.updateUser(userList.get(listView.getCheckedItemPosition()), name, password, userRole, email, description);
	}

	private void delete(int checkedItemPosition) {
		UserService.deleteUser(userList.get(checkedItemPosition));
	}

	/**
	 * Runs once when the action bar is created. Delete is hidden when the selected user is an
	 * administrator or when the current role is not an administrator.
	 */
	private void configCAB(int position, Menu menu) {
		User user = userList.get(position);
		if (user == null) {
			return;
		}
		if (user.isAdministrator() || !UserService.isAdministrator(mEinstellungenService.getUserRole())) {
			menu.findItem(R.id.idmDelete).setEnabled(false);
			menu.findItem(R.id.idmDelete).setVisible(false);
		}
	}

	@Override
	public void onDialogResult(int requestCode, int resultCode, Bundle data) {
		// Defaults for the rebuild below: the first row, and the last-user lookup for
		// non-administrators.
		int position = 0;
		String lastUserName = "";
		switch (requestCode) {
			case DIALOG_CREATE_USER:
				// Only resultCode 1 applies the change; any other result just refreshes the list.
				if (resultCode == 1) {
					create(data.getString("name"),
							data.getString("password"),
							data.getString("email"),
							data.getString("description"));
				}
				break;
			case DIALOG_UPDATE_USER:
				if (resultCode == 1) {
					lastUserName = data.getString("name");
					// The list may have been reset since the dialog opened, e.g. when the screen
					// came back after its process ended.
					listView.setItemChecked(data.getInt("selectedPosition"), true);
					// The dialog's isAdministrator flag becomes role 1 when true and role 0 when
					// false.
					update(data.getString("name"),
							data.getString("password"),
							data.getBoolean("isAdministrator") ? 1 : 0,
									data.getString("email"),
									data.getString("description"));
					position = data.getInt("selectedPosition");
				}
				if (mActionMode != null) {
					mActionMode.finish();
				}
				break;
			case REQUEST_DELETE:
				if (resultCode == 1) {
					delete(data.getInt(PARAM_ELEMENT));
					// The row above the deleted one is selected. Deleting row 3 selects row 2, and
					// deleting row 0 gives -1, which is clamped to 0.
					position = data.getInt(PARAM_ELEMENT) - 1;
					if (position < 0) {
						position = 0;
					}
				}
				if (mActionMode != null) {
					mActionMode.finish();
				}
				break;
		}
		// The list is rebuilt after every result. After a rename, a non-administrator's single
		// entry is looked up by the new name.
		initUserList(lastUserName);
		setSelection(position);
	}
	
}
