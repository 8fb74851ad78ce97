/*
 * Makes one heartbeat call to the trade server for each start intent. It runs on IntentService's
 * worker thread, one intent at a time, with the intent's marketcode, username and token extras.
 */
package com.fx678.shenyin5.finace.trading.tservice;

import android.app.IntentService;
import android.content.Intent;

import com.fx678.shenyin5.finace.trading.server.TradingClient;

/**
 * Sends one heartbeat of the trading session (extras username, token, marketcode) to the trade
 * server, which keeps the session alive.
 */
public class THeartBeatIS extends IntentService {

    public THeartBeatIS() {
        // Names the worker thread.
        super("THeartBeatIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new TradingClient(this, intent.getStringExtra("marketcode"))
                .heartbeat(intent.getStringExtra("username"), intent.getStringExtra("token"));
    }
}
