/*
 * Keeps the running Application in a static field once onCreate has run, so AppInfo and other code
 * with no Context can reach package data, and forwards analytics events and debug logging under
 * one tag.
 */
package com.fx678.shenyin5.finace;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's Application class, named in the manifest.
 */
public class MyApplication extends Application {

    /** The running application, for code that has no Context of its own. */
    public static MyApplication instance;
    /**
     * One shared logger; it holds no state, so any code can use it at any time.
     */
    public static final Logger logger = new Logger();

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this line runs, so static readers must not run before the
        // Application is created.
        instance = this;
    }

    /** Records an analytics event. */
    public void recordEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    /** The app's debug log. */
    public static class Logger {
        public void log(String message) {
            Log.d("finace", message);
        }

        public void debug(String message) {
            // Same level and tag as log, so the two are interchangeable.
            Log.d("finace", message);
        }

        public void info(String message) {
            Log.i("finace", message);
        }
    }
}
