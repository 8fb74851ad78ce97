/*
 * Writes a debug line under the tag "quotes". String.valueOf makes a null message print as "null"
 * instead of failing.
 */
package com.fx678.shenyin5.finace.alert.loader;

import android.util.Log;

/**
 * The quotes' debug log.
 */
public class DebugLog {

    public static void log(String message) {
        Log.d("quotes", String.valueOf(message));
    }
}
