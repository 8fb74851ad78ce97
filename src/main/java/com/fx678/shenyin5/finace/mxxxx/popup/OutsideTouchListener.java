/*
 * Dismisses the ActionPopup when a touch is released above its popup_action_frame, measured in
 * contentView coordinates.
 */
package com.fx678.shenyin5.finace.mxxxx.popup;

import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;

class OutsideTouchListener implements View.OnTouchListener {

    final ActionPopup popup;

    OutsideTouchListener(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int popupTop = popup.contentView.findViewById(R.id.popup_action_frame).getTop();
        int y = (int) event.getY();
        // Example: with the frame top at 600, a release at y 200 dismisses and one at y 700 does
        // not; returning true consumes every touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < popupTop) {
                popup.dismiss();
            }
        }
        return true;
    }
}
