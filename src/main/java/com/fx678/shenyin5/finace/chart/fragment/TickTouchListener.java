/*
 * Each touch asks the view's parent not to intercept touch events. Returning false leaves the
 * event to the list itself, so it still scrolls.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the tick list's scrolling to itself, away from the views around it.
 */
class TickTouchListener implements View.OnTouchListener {
    final Line_tick_Fragment fragment;

    TickTouchListener(Line_tick_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
