/*
 * Stand-in for Google Analytics v2's EasyTracker, which no registry here serves. It keeps the
 * calls the app makes and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Empty; Google's EasyTracker starts activity tracking here.
     */
    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
