/*
 * Runs a self-rescheduling tick on a Handler: each tick broadcasts ACTION_REFRESH only within this
 * app's package and posts itself again REFRESH_MS later, until onDestroy removes it.
 */
package com.fx678.shenyin5.finace.m1005.model;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * The live-message service that MainA restarts at each start. While it runs, it tells the live
 * news screen (FreshNewsFA) every REFRESH_MS to load the messages again (ACTION_REFRESH).
 */
public class M1005LiveS extends Service {

    public static final String ACTION_REFRESH = "com.fx678.shenyin5.finace.m1005.LIVE_REFRESH";
    static final long REFRESH_MS = 30000;

    private final Handler handler = new Handler();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(ACTION_REFRESH).setPackage(getPackageName()));
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated starts from stacking parallel tick chains; each start just
        // pushes the next tick a full interval away.
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MS);
        // START_STICKY lets the system recreate a killed service and call this again, which
        // restarts the ticks.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refresh);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
