/*
 * Touch handler for MainA's more-services tile. A press shows the red drawable; a release restores
 * the framed one and opens a fixed page through the activity's shared LinkOpener.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;

class MoreServiceTouchListener implements View.OnTouchListener {
    final MainA activity;

    MoreServiceTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.red);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.red_frame);

            activity.linkOpener.openLink(activity, "http://info.example/Hjb_Tj/index_down.html", "更多服务");
        }
        // Returning false leaves the event unconsumed, so the button's own handling still runs.
        return false;
    }
}
