/*
 * Wraps one SharedPreferences file in static helpers: each getter reads it afresh, with "" as the
 * default for strings, so callers get no null for a missing key. check builds on isLoggedIn, and
 * AppSettings opens the same file through PREFS to read night_mode.
 */
package com.fx678.shenyin5.finace.mxxxx.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The app user's session and display settings, kept in prefs "tlogin_config": username, password,
 * user_id, token, name and avatar (its URL, "0" for none), written at login; red_up and
 * night_mode.
 */
public class LoginChecker {

    public static final String PREFS = "tlogin_config";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    /** Logged in while a username and a password are stored. */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences sp = prefs(context);
        // Both must be non-empty; a stored username with an empty password counts as logged out.
        return !sp.getString("username", "").isEmpty() && !sp.getString("password", "").isEmpty();
    }

    /**
     * Whether the session is there; when it is not and toLogin is true, the login screen opens.
     */
    public static boolean check(Context context, boolean toLogin) {
        boolean loggedIn = isLoggedIn(context);
        if (!loggedIn && toLogin) {
            // The login screen is named by a string, so renaming or moving that activity breaks
            // this only at run time.
            Intent intent = new Intent().setClassName(context, "com.fx678.shenyin5.finace.account.ui.MXXXXLoginA");
            // Starting an activity from a context that is not an Activity, such as a service,
            // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return loggedIn;
    }

    public static String getUsername(Context context) {
        return prefs(context).getString("username", "");
    }

    public static String getPassword(Context context) {
        return prefs(context).getString("password", "");
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", "");
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    /** The avatar's URL, "0" when the user has none. */
    public static String getAvatarUrl(Context context) {
        return prefs(context).getString("avatar", "0");
    }

    /** The local copy of the avatar. */
    public static String getAvatarPath(Context context) {
        // Fixed names in the app's private files directory, so each new avatar or upload
        // overwrites the last one.
        return new File(context.getFilesDir(), "avatar.png").getPath();
    }

    /** The cropped image that is uploaded as the new avatar. */
    public static String getUploadImagePath(Context context) {
        return new File(context.getFilesDir(), "avatar_upload.png").getPath();
    }

    /** Whether rising prices show red (and falling green); the default. */
    public static boolean isRedUp(Context context) {
        return prefs(context).getBoolean("red_up", true);
    }

    /** Read by AppSettings.isNightMode. */
    public static void setNightMode(Context context, boolean on) {
        // commit writes at once and returns whether it worked; that result is dropped here.
        prefs(context).edit().putBoolean("night_mode", on).commit();
    }
}
