/*
 * Delivers the PriceData of message 903 to the tick list that Line_tick_Fragment.shown holds.
 * While shown is null, or for any other what, the message is dropped.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.alert.data.PriceData;

/**
 * 903: a tick for the resumed tick list.
 */
class TickHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 903 && Line_tick_Fragment.shown != null) {
            Line_tick_Fragment.shown.updateTickList((PriceData) msg.obj);
        }
    }
}
