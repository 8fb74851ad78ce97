/*
 * Touch handler for MainA's analysis tile. A press shows the green drawable; a release restores
 * the framed one and starts M1006FA.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.m1006.view.M1006FA;

class M1006TouchListener implements View.OnTouchListener {
    final MainA activity;

    M1006TouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.green);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.green_frame);

            Intent intent = new Intent(activity, M1006FA.class);
            activity.startActivity(intent);
        }
        // Returning false keeps the event unconsumed, so the button still handles it after this
        // listener.
        return false;
    }
}
