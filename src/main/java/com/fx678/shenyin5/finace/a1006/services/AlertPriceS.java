/*
 * Each start runs one load and then stops that start. START_NOT_STICKY means a killed service is
 * not restarted to redo the load.
 */
package com.fx678.shenyin5.finace.a1006.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fx678.shenyin5.finace.alert.loader.AlertPriceLoader;

/**
 * Loads the user's price alerts in the background each time it is started (MainA starts it).
 */
public class AlertPriceS extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AlertPriceLoader().load(this);
        // Stopping by startId leaves the service running when a newer start has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
