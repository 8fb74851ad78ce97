/*
 * Checks the active network through ConnectivityManager. When there is none, it shows a short
 * toast before returning false, so callers only need to stop their request.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The device's network state.
 */
public class NetworkUtils {

    /** True when a network is connected; otherwise the user is told so. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network instead of causing a crash.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        // Toast needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        return false;
    }
}
