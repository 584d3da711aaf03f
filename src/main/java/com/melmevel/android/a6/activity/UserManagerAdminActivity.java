/*
 * Shows a user-edit dialog prefilled with the record of the user named "Administrator" when the
 * activity starts, then closes the activity once the dialog reports back. onStart initialises the
 * database manager, skips showing the dialog when a fragment with the dialog tag already exists,
 * and finishes if the lookup throws. onDialogResult writes the returned fields back to that user
 * only when the dialog id matches and the result code is 1.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.melmevel.a6.service.UserService;
import com.melmevel.android.a6.dialog.UserManagerDialog;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.database.a6.greendao.User;
import com.melmevel.database.a6.manager.DatabaseManager;

public class UserManagerAdminActivity extends MelmevelActivity implements DialogResultListener
{
    /**
     * Passed to the dialog and compared in onDialogResult, so only results from this dialog
     * trigger an update.
     */
    public static final int DIALOG_UPDATE_USER = 8765;

    /** Fragment-TAG für den Benutzerdialog. */
    private static final String FRAGEMNT_USER_MANAGER = "userManager";

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        DatabaseManager.init(this);

        // Dialog bereits vorhanden (z. B. nach Rückkehr oder Drehung)
        if (this.getSupportFragmentManager().findFragmentByTag(FRAGEMNT_USER_MANAGER) != null)
        {
            return;
        }

        User user = null;

        // A lookup that throws closes the activity without showing any dialog.
        try
        {
            user = UserService.getUserByName("Administrator");
        }
        catch (Exception e)
        {
            // Abbruch
            finish();
            return;
        }


        Bundle dialogData = new Bundle();

        dialogData.putBoolean("resetPassword", true);

        dialogData.putBoolean("isAdministrator", user.isAdministrator());
        dialogData.putString("name", user.getName());
        dialogData.putString("password", user.getPassword());
        dialogData.putString("email", user.getEmail());
        dialogData.putString("description", user.getDescription());

        // Dialog anzeigen
        UserManagerDialog.newInstance(DIALOG_UPDATE_USER, dialogData).show(
                this.getSupportFragmentManager(),
                FRAGEMNT_USER_MANAGER);
    }

    @Override
    public void onDialogResult(int dialogId, int resultcode, Bundle data)
    {
        if (dialogId == DIALOG_UPDATE_USER && resultcode == 1)
        {
            this.update(data.getString("name"),
                    data.getString("password"),
                    data.getString("email"),
                    data.getString("description"));
        }
        // Runs for every result, so a cancelled or unmatched result also closes the activity
        // without saving.
        finish();
    }

    private void update(String name, String password, String email, String description)
    {
        // The record is fetched again by the fixed name, not the returned one, so a changed name
        // is written onto the same user.
        User user = UserService.getUserByName("Administrator");

        UserService.updateUser(user, name, password, 1, email, description);
    }
}
