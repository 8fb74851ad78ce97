/*
 * Touch handler for MainA's simulated-trade tile. A press shows the red-framed drawable; a release
 * shows the orange-framed one and opens a fixed page through the activity's shared LinkOpener.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;

class SimulatedTradeTouchListener implements View.OnTouchListener {
    final MainA activity;

    SimulatedTradeTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.trade_red_frame);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.trade_orange_frame);

            activity.linkOpener.openLink(activity,"http://trade.example/ad/ad30.htm","模拟交易");
        }
        // Returning false leaves the event unconsumed, so the button's own handling still runs.
        return false;
    }
}
