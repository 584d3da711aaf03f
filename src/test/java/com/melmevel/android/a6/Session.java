package com.melmevel.android.a6;

import com.melmevel.a6.service.UserService;
import com.melmevel.database.a6.manager.DatabaseManager;

import java.lang.reflect.Field;

/**
 * The state that StartupActivity leaves for the screens behind the login: the database open, the
 * default administrator made at first start, and the logged-in user in the settings.
 */
public final class Session {

    private Session() {
    }

    /**
     * Opens the database as StartupActivity does. Two static values that a new process would set
     * afresh are set here too, because Robolectric keeps the classes from the test before:
     * UserService binds its database service when the class is first used (after this init), and
     * ButterKnife's click debounce flag is set back by a message that the looper reset may drop.
     */
    public static void openDatabase() throws Exception {
        DatabaseManager.init(ORTIMa6App.getApp());
        set(UserService.class, "mUserService", com.melmevel.database.a6.service.UserService.getInstance());
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    public static void loggedIn(String name, int role) throws Exception {
        openDatabase();
        UserService.createDefaultAdmin();
        ORTIMa6App.getApp().getEinstellungenService().setUser(name, role);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
