/*
 * Touch handler for MainA's global tile. A press and a release swap the background, and the
 * release opens Tab_PriceListA with the extra "started" set to "global".
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;

class GlobalTouchListener implements View.OnTouchListener {
    final MainA activity;

    GlobalTouchListener(final MainA activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.blue);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.blue_frame);

            Intent intent=new Intent(activity, Tab_PriceListA.class);
            Bundle bundle = new Bundle();
            // GoldTouchListener starts the same activity, and its intent differs only in this
            // value.
            bundle.putString("started", "global");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        // Only DOWN and UP are handled; other actions leave the background as it is. Returning
        // false lets the view process the event too.
        return false;
    }
}
