package com.fx678.shenyin5.finace.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;

/**
 * Physical-order tile. Like the other tiles, it shows the pressed drawable on touch and opens its
 * page on release.
 */
class PhysicalOrderTouchListener implements View.OnTouchListener {
    final MainA activity;

    PhysicalOrderTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.trade_orange);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.trade_gray_frame);
            activity.linkOpener.openLink(activity,"https://jinshuju.net/f/NO1wCe","实盘喊单");
        }
        return false;
    }
}
