package com.fx678.shenyin5.finace.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;

/**
 * Unlike the other tiles, this one opens its page on press (ACTION_DOWN). Release does nothing.
 */
class PhysicalOrderTouchListener implements View.OnTouchListener {
    final MainA activity;

    PhysicalOrderTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.trade_orange);
            v.setBackgroundResource(R.drawable.trade_gray_frame);
            activity.linkOpener.openLink(activity,"https://jinshuju.net/f/NO1wCe","实盘喊单");
        }
        return false;
    }
}
