/*
 * Reads night_mode from the prefs file LoginChecker.setNightMode writes, so key and file name must
 * stay in step; unset means false.
 */
package com.fx678.shenyin5.finace.mxxxx.settings;

import android.content.Context;

import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

/**
 * Display settings read by the screens; LoginChecker.setNightMode writes night mode.
 */
public class AppSettings {

    public static boolean isNightMode(Context context) {
        return context.getSharedPreferences(LoginChecker.PREFS, Context.MODE_MULTI_PROCESS)
                .getBoolean("night_mode", false);
    }
}
