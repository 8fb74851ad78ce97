/*
 * Fetches a URL's body through JsonLoader on the calling thread, and checks for a connected
 * network before a request.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fx678.shenyin5.finace.alert.loader.JsonLoader;

import java.io.IOException;

/**
 * Blocking HTTP GET of the home feed's requests, and the network check before them.
 */
public class HttpHelper {

    /**
     * The body of url as UTF-8, or null when the request fails.
     */
    public String request(String url) {
        try {
            // Blocks until the body arrives, so it must not run on the main thread.
            return JsonLoader.fetch(url);
        } catch (IOException e) {
            // Any IOException becomes null, so callers cannot tell the kind of failure.
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
