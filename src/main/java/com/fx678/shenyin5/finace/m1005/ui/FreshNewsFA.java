/*
 * Lists the live messages through RemoteListA, one row per item from its content and time fields,
 * and calls load again on every ACTION_REFRESH received while the screen is resumed.
 */
package com.fx678.shenyin5.finace.m1005.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.m1005.model.M1005LiveS;
import com.fx678.shenyin5.finace.main.ui.RemoteListA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播: the live news messages, newest first, loaded again each time the live-message service
 * M1005LiveS says so.
 */
public class FreshNewsFA extends RemoteListA {

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so ticks arriving while the screen
        // is hidden cause no load; the two calls must stay paired, since unregistering a receiver
        // that is not registered throws.
        registerReceiver(refreshReceiver, new IntentFilter(M1005LiveS.ACTION_REFRESH));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(refreshReceiver);
        super.onPause();
    }

    @Override
    protected int getTitleId() {
        return R.string.live_title;
    }

    @Override
    protected String getUrl() {
        return "http://quotes.example/api/16/live/list.php";
    }

    @Override
    protected String[] toRow(JSONObject item) throws JSONException {
        return new String[]{item.getString("content"), item.getString("time")};
    }
}
