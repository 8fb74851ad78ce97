/*
 * Landscape variant of PriceFA. It runs the base onCreate unchanged and overrides newHandler,
 * newToggleListener and tickAction so this screen gets its own handler, toggle listener and tick
 * action. A flag read from the price_detail preferences decides whether the feature bar is already
 * shown when the screen opens. A double tap closes this screen rather than opening another one.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import com.fx678.shenyin5.finace.R;

/**
 * The landscape quote detail (opened by a double tap on PriceFA): the same charts and ticks, with
 * ticks rebroadcast on the ".land" action. Whether the feature bar shows is kept in "fenbi_show".
 */
public class PriceFALand extends PriceFA {

    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set if anything reached from the
        // base setup reads it.
        settings = getSharedPreferences("price_detail", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        // The views are looked up only after super.onCreate has set the content view, or
        // findViewById would return null. With the flag missing (default false), the bar stays as
        // the base class left it.
        if (settings.getBoolean("fenbi_show", false)) {
            ((RadioButton) findViewById(R.id.price_feature)).setChecked(true);
            findViewById(R.id.klineactionbar).setVisibility(View.VISIBLE);
            loadActionBarData();
            // The flag is set after loadActionBarData, so the shown state is recorded only once
            // the bar is visible and filled.
            actionBarShown = true;
        }
    }

    @Override
    Handler newHandler() {
        return new PriceFALandHandler(this);
    }

    @Override
    View.OnClickListener newToggleListener() {
        return new PriceFALandToggleListener(this);
    }

    @Override
    String tickAction() {
        return "com.fx678.shenyin5.finace.a1006.receiver.tick.land";
    }

    /** Back to the portrait detail. */
    @Override
    void handleDoubleTap(int which, Object unused) {
        // Both arguments are ignored. Finishing returns to whichever activity lies below in the
        // task.
        finish();
    }
}
