package com.fx678.shenyin5.finace.m1005.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The live-message service that MainA restarts at each start. Nothing in the app gives it work:
 * it runs, sticky, until it is stopped.
 */
public class M1005LiveS extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
