/*
 * Touch handler for MainA's news tile. A press shows the purple drawable; a release restores the
 * framed one and starts M1010_NewsA.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.m1010.ui.M1010_NewsA;

class NewsTouchListener implements View.OnTouchListener {
    final MainA activity;

    NewsTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.purple);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.purple_frame);

            Intent intent = new Intent(activity, M1010_NewsA.class);
			activity.startActivity(intent);
        }
        // Only DOWN and UP are handled; returning false lets the view go on processing the event.
        return false;
    }
}
