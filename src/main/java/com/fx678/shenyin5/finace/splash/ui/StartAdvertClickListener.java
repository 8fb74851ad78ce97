/*
 * A click on the skip text posts 925, so StartAdvertHandler leaves through goToMain.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.view.View;

class StartAdvertClickListener implements View.OnClickListener {
    final StartAdvertA activity;

    StartAdvertClickListener(StartAdvertA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(925);
    }
}
