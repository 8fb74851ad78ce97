package com.fx678.shenyin5.finace.trading.tactivitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TCloseOrderA$BR_TabHostClose extends BroadcastReceiver {
    final TCloseOrderA activity;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        activity.finish();
    }

    public TCloseOrderA$BR_TabHostClose(TCloseOrderA paramTCloseOrder) {
        activity = paramTCloseOrder;
    }
}
