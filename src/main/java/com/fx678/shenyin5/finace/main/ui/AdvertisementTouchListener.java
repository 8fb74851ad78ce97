/*
 * Touch handler for MainA's advert tile. A press shows the pressed drawable. A release restores
 * the framed drawable and opens the activity's advert link through its shared LinkOpener.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fx678.shenyin5.finace.R;

class AdvertisementTouchListener implements View.OnTouchListener {
    final MainA activity;

    AdvertisementTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.orange);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.orange_frame);

            if (activity.advertisement != null) {
                activity.linkOpener.openLink(activity, activity.advertisement.getUrl(), activity.advertisement.getTitle());
            } else {
                // advertisement is null when MainA received no extras, so a release then only
                // shows this toast.
                Toast.makeText(activity, "网络异常！", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }
}
