package com.fx678.shenyin5.finace;

import android.app.Application;

/**
 * The app's Application class, named in the manifest.
 */
public class MyApplication extends Application {

    /** The running application, for code that has no Context of its own. */
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
