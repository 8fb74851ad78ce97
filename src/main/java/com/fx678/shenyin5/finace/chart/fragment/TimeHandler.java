/*
 * Passes the PriceData of message 903 to the chart that Line_time_Fragment.shown holds. With no
 * chart shown, or for any other what, the message is dropped.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.alert.data.PriceData;

/**
 * 903: a tick (or the loaded day's last bar) for the resumed time-share chart.
 */
class TimeHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 903 && Line_time_Fragment.shown != null) {
            Line_time_Fragment.shown.applyPriceUpdate((PriceData) msg.obj);
        }
    }
}
