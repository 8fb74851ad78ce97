/*
 * Touch handler for MainA's gold tile. A press and a release swap the background, and the release
 * opens Tab_PriceListA with the extra "started" set to "gold".
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;

class GoldTouchListener implements View.OnTouchListener {
    final MainA activity;

    GoldTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.yellow);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.yellow_frame);

            Intent intent=new Intent(activity, Tab_PriceListA.class);
            Bundle bundle = new Bundle();
            // GlobalTouchListener starts the same activity with "global"; this string is the only
            // difference between the two intents.
            bundle.putString("started", "gold");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        // Only DOWN and UP are handled, and returning false leaves the event for the view's own
        // handling.
        return false;
    }
}
