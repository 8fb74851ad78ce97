/*
 * Touch handler for MainA's customs tile. A press shows the pressed drawable; a release restores
 * the normal one and starts Tab_PriceCustomsA.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceCustomsA;

class CustomsTouchListener implements View.OnTouchListener {
    final MainA activity;

    CustomsTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.e1);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.e0);

            activity.startActivity(new Intent( activity, Tab_PriceCustomsA.class ));
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs after this listener.
        return false;
    }
}
