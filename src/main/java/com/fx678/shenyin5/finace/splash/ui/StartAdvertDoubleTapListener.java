/*
 * Double-tap listener for StartAdvertA whose three callbacks all return false. None of them
 * consumes the event, so tap handling is left entirely to the gesture listener's other callbacks.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double taps do nothing on the launch advert: the gesture listener's onSingleTapUp has already
 * opened the advert at the first tap.
 */
class StartAdvertDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final StartAdvertA activity;

    StartAdvertDoubleTapListener(StartAdvertA activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
