/*
 * Static front over the database user service that hashes plain-text passwords before creating,
 * updating, checking or logging in users. Lookups, counting and deletion are passed straight
 * through. The database service instance is taken once when the class is initialized and is shared
 * by every method. createDefaultAdmin seeds an administrator account from the constant defaults,
 * hashed the same way as any other password.
 */
package com.melmevel.a6.service;

import android.util.Base64;

import com.melmevel.database.a6.greendao.User;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class UserService {

    public static final String DEFAULT_ADMIN_NAME = "Administrator";
    public static final String DEFAULT_ADMIN_PASSWORD = "444";
    public static final String DEFAULT_ADMIN_EMAIL = "";
    public static final String DEFAULT_ADMIN_DESCRIPTION = "Default Administrator";
    public static final int DEFAULT_ADMIN_ROLE = UserRoles.ADMINISTRATOR;

    /**
     * Fetched once at class initialization; every method below delegates to this single instance.
     */
    private static com.melmevel.database.a6.service.UserService mUserService = com.melmevel.database.a6.service.UserService.getInstance();

    /**
     * Create the default Administrator.
     */
    public static void createDefaultAdmin() {
        // The default password goes through the same hashing as any other, so isPasswordOK and
        // login accept it later.
        String shaPassword = encryptPassword(DEFAULT_ADMIN_PASSWORD);
        mUserService.createUser(DEFAULT_ADMIN_NAME, shaPassword, DEFAULT_ADMIN_ROLE, DEFAULT_ADMIN_EMAIL, DEFAULT_ADMIN_DESCRIPTION);
    }
    /**
     * Returns the number of users.
     */
    public static int getUserCount() {
        return mUserService.getUserCount();
    }
    /**
     * Returns list of users.
     */
    public static List<User> getAllUsers() {
        return mUserService.getAllUsers();
    }


    /**
     * Returns the user.
     */
    public static User getUserByName(String loginName) {
        return mUserService.findUserByName(loginName);
    }

    /**
     * Create an user.
     */
    public static void createUser(String loginName, String plainTextPassword, int role,
                                  String email, String description) {
        // Only the hash is handed to the database service; the plain text is not passed on.
        String encryptedPassword = encryptPassword(plainTextPassword);
        mUserService.createUser(loginName, encryptedPassword, role, email, description);
    }

    /**
     * Update the user.
     */
    public static void updateUser(User user, String loginName, String plainTextPassword, int role,
                                  String email, String description) {
        // The password is always hashed again here, so callers must pass the plain text, not an
        // already stored hash.
        String encryptedPassword = encryptPassword(plainTextPassword);
        mUserService.updateUser(user, loginName, encryptedPassword, role, email, description);
    }

    /**
     * Delete an user.
     */
    public static void deleteUser(User user) {
        mUserService.deleteUser(user);
    }

    /**
     * Returns true if user exist, false otherwise.
     */
    public static boolean existsUser(String loginName) {
        User user = mUserService.findUserByName(loginName);
        return user != null;
    }


    /**
     * Returns true if password is correct, false otherwise.
     */
    public static boolean isPasswordOK(String loginName, String password) {
        User user = mUserService.findUserByName(loginName);
        // loginName must name an existing user, since the looked-up user is used directly; the
        // comparison is between hashes, not plain text.
        String encryptedPassword = encryptPassword(password);
        return user.isPasswordOK(encryptedPassword);
    }

    /**
     * Returns the index in the list of user, - 1 otherwise.
     */
    public static int getUserIndex(String loginName) {
        User user = mUserService.findUserByName(loginName);
        List<User> userList = mUserService.getAllUsers();

        // indexOf relies on User equality to find the looked-up user in the full list; when
        // nothing matches it returns -1.
        return userList.indexOf(user);
    }


    /**
     * Login the user.
     */
    public static boolean login(User user, String loginName, String password) {
        String encryptedPassword = encryptPassword(password);
        return user.login(loginName, encryptedPassword);
    }

    public static String encryptPassword(String password) {
        MessageDigest messageDigest = null;
        try {
            // "SHA" is the SHA-1 digest of the password's UTF-8 bytes, encoded with
            // Base64.DEFAULT, which wraps lines and ends with a newline; stored and checked hashes
            // only match if both are made this way.
            messageDigest = MessageDigest.getInstance("SHA");
        } catch (NoSuchAlgorithmException e) {
        }

        try {
            messageDigest.update(password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        return Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
    }

    /**
     * Returns true if role is administrator, false otherwise.
     */
    public static boolean isAdministrator(int role) {
        // Any role other than NORMAL counts as administrator: 1 and an unlisted role such as 5
        // both give true, only 0 gives false.
        return role != UserRoles.NORMAL;
    }
}
