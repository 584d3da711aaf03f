/*
 * Robolectric tests of the user manager: an administrator creates, edits and deletes a user. An
 * edit begun before the activity is destroyed and restored from saved state is completed and
 * stored. A normal user sees only their own row and no add button, and the externally started
 * admin activity resets the administrator password. Each test sets the logged-in user and role
 * through `Session`, builds the activity and drains the main looper with `idle`.
 * `confirmUserDialog` fills the support dialog tagged "userManager", asserts that OK is enabled
 * and taps it. `longPressAndChoose` finds a row by its text, starts the fragment's action mode
 * through the long-click listener and fires a menu item via the private `mActionMode` field.
 */
package com.melmevel.android.a6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melmevel.a6.service.UserRoles;
import com.melmevel.a6.service.UserService;
import com.melmevel.android.a6.AppTest;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.Session;
import com.melmevel.android.a6.fragment.UserManagerFragment;
import com.melmevel.database.a6.greendao.User;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The user manager and the administrator's password reset. */
public class UsersTest extends AppTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static androidx.appcompat.app.AlertDialog userDialog(FragmentActivity activity) {
        // The user dialog lives in the support fragment manager under "userManager", also after
        // the activity is restored.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userManager");
        return (androidx.appcompat.app.AlertDialog) fragment.getDialog();
    }

    /** Fills the open UserManagerDialog (name only when given) and taps its OK button. */
    private static void confirmUserDialog(FragmentActivity activity, String name, String password) {
        androidx.appcompat.app.AlertDialog dialog = userDialog(activity);
        // A null name leaves the name field as it is; the admin reset passes null and types only
        // the password twice.
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.idtUsername)).setText(name);
        }
        ((EditText) dialog.findViewById(R.id.idtNewPassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.idtNewPasswordRepeat)).setText(password);
        // Asserting OK is enabled first makes a refused input fail here, instead of the click
        // silently doing nothing.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Long-presses a row of the user list and taps an item of the action mode that opens. */
    private static void longPressAndChoose(UserManagerFragment fragment, ListView list, String userName, int itemId)
            throws Exception {
        int position = 0;
        while (!rowText(list, position).equals(userName)) {
            position++;
        }
        // The row view is taken fresh from the adapter, so no layout pass is needed before the
        // long press.
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        Field mode = UserManagerFragment.class.getDeclaredField("mActionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(fragment)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static String rowText(ListView list, int position) {
        // Each row of the user list is a single `TextView`, and its text is the user name that
        // `longPressAndChoose` compares.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void administratorCreatesEditsAndDeletesUser() throws Exception {
        Session.loggedIn("Administrator", UserRoles.ADMINISTRATOR);
        UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        idle();
        UserManagerFragment fragment = (UserManagerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.idFragmentContainer);
        ListView list = activity.findViewById(android.R.id.list);

        activity.findViewById(R.id.fab).performClick();
        idle();
        // a malformed e-mail keeps OK disabled, whatever is typed after it
        androidx.appcompat.app.AlertDialog dialog = userDialog(activity);
        EditText email = dialog.findViewById(R.id.idtEmail);
        // "anna@" is malformed, and OK must stay disabled even though name and both passwords are
        // then filled.
        email.setText("anna@");
        ((EditText) dialog.findViewById(R.id.idtUsername)).setText("Anna");
        ((EditText) dialog.findViewById(R.id.idtNewPassword)).setText("a1");
        ((EditText) dialog.findViewById(R.id.idtNewPasswordRepeat)).setText("a1");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        email.setText("anna@example.com");
        confirmUserDialog(activity, "Anna", "a1");
        // The list grows from its one existing row to two, and the new user can log in with name
        // "Anna" and password "a1".
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(UserService.login(UserService.getUserByName("Anna"), "Anna", "a1"));
        assertEquals("anna@example.com", UserService.getUserByName("Anna").getEmail());

        // Editing renames the user and changes the password in one dialog; the role must stay
        // non-administrator.
        longPressAndChoose(fragment, list, "Anna", R.id.idmUpdate);
        confirmUserDialog(activity, "Anna B", "a2");
        assertTrue(UserService.login(UserService.getUserByName("Anna B"), "Anna B", "a2"));
        assertFalse(UserService.getUserByName("Anna B").isAdministrator());

        longPressAndChoose(fragment, list, "Anna B", R.id.idmDelete);
        // The delete question is found in the support fragment manager under "request", but its
        // dialog is a platform `AlertDialog`.
        DialogFragment request = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("request");
        ((AlertDialog) request.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(UserService.getUserByName("Anna B"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aUserEditedAcrossARestartIsTheOneStored() throws Exception {
        Session.loggedIn("Administrator", UserRoles.ADMINISTRATOR);
        UserService.createUser("Anna", "a1", UserRoles.NORMAL, "", "");
        ActivityController<UserManagerActivity> controller = Robolectric.buildActivity(UserManagerActivity.class).setup();
        idle();
        UserManagerFragment fragment = (UserManagerFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.idFragmentContainer);
        longPressAndChoose(fragment, controller.get().findViewById(android.R.id.list), "Anna", R.id.idmUpdate);

        // the app's process ends in the background and the screen comes back from its saved state
        Bundle saved = new Bundle();
        // Saves the state into a bundle and then destroys the activity while the edit dialog is
        // open, as an ended process would.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // `setup(saved)` rebuilds the activity from the bundle, and the dialog confirmed next
        // belongs to this new activity.
        controller = Robolectric.buildActivity(UserManagerActivity.class).setup(saved);
        idle();
        confirmUserDialog(controller.get(), "Anna B", "a2");
        // The Administrator must still be an administrator, showing the restored edit changed Anna
        // rather than another user.
        assertTrue(UserService.getUserByName("Administrator").isAdministrator());
        assertTrue(UserService.login(UserService.getUserByName("Anna B"), "Anna B", "a2"));
    }

    @Test
    public void normalUserSeesOnlyOwnEntry() throws Exception {
        Session.loggedIn("Bob", UserRoles.NORMAL);
        // "Bob" is both the session user and the only normal user; the list must hold only his row
        // and the add button must be hidden.
        UserService.createUser("Bob", "b1", UserRoles.NORMAL, "", "");
        UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        idle();

        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", rowText(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void adminResetSetsNewAdministratorPassword() throws Exception {
        // The database is opened and the default administrator created, since no login screen
        // precedes this activity.
        Session.openDatabase();
        UserService.createDefaultAdmin();
        // started from outside by its component name, as `am start -n` does
        Intent shell = new Intent().setComponent(new ComponentName("com.melmevel.android.a6",
                "com.melmevel.android.a6.activity.UserManagerAdminActivity"));
        // The activity must be exported in the manifest, or a start by component name from outside
        // the app would be refused.
        assertTrue(ORTIMa6App.getApp().getPackageManager()
                .getActivityInfo(shell.getComponent(), 0).exported);
        UserManagerAdminActivity activity = Robolectric.buildActivity(UserManagerAdminActivity.class, shell).setup().get();
        idle();

        // The name is null because the reset targets the administrator; only the new password is
        // typed twice.
        confirmUserDialog(activity, null, "555");

        User admin = UserService.getUserByName("Administrator");
        assertTrue(UserService.login(admin, "Administrator", "555"));
        // After the reset the old password must no longer work, while the administrator role is
        // kept.
        assertFalse(UserService.login(admin, "Administrator", "444"));
        assertTrue(admin.isAdministrator());
        assertTrue(activity.isFinishing());
    }
}
