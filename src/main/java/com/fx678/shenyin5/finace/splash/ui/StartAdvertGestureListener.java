/*
 * Turns gestures on the advert page into actions. A fling that ends more than 10 px left of its
 * start skips via 925, and a single tap opens the advert page.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class StartAdvertGestureListener extends GestureDetector.SimpleOnGestureListener {
    final StartAdvertA activity;

    StartAdvertGestureListener(StartAdvertA activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // For example, a start x of 300 and an end x of 280 give -20 and skip. A rightward fling
        // does nothing but is still consumed.
        if (e2.getX() - e1.getX() < -10) {
            activity.handler.sendEmptyMessage(925);
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        activity.openAdvertPage();

        return true;
    }
}
