package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.alert.data.PriceData;

/**
 * 903: a tick (or the loaded day's last bar) for the time-share chart.
 */
class TimeHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 903) {
            Line_time_Fragment.applyPriceUpdate((PriceData) msg.obj);
        }
    }
}
