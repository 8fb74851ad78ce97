/*
 * Reads the package's version data through MyApplication.instance, so the instance methods only
 * work after the Application's onCreate has run; getMetaData instead uses the Context passed in.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fx678.shenyin5.finace.MyApplication;

/**
 * The running app's package, version and manifest meta-data.
 */
public class AppInfo {

    public int getVersionCode() {
        // The integer versionCode, as opposed to the display string that getVersionName returns.
        return packageInfo().versionCode;
    }

    public String getPackageName() {
        return MyApplication.instance.getPackageName();
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    /**
     * The application's meta-data value name from the manifest, or null when it has none.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all.
            Object value = metaData == null ? null : metaData.get(name);
            // toString covers values stored as numbers or booleans, so a meta-data integer 5
            // returns "5".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 ask for the basic package data only, which includes both version fields.
            return MyApplication.instance.getPackageManager().getPackageInfo(MyApplication.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
