package com.fx678.shenyin5.finace.main.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel button of a JS confirm. cancel() makes the script's confirm() return false. Dismissing
 * a JS alert or confirm (back key, a touch outside) cancels it the same way.
 */
class ConfirmCancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final AlertWebChromeClient chromeClient;
    final JsResult result;

    ConfirmCancelClickListener (final AlertWebChromeClient chromeClient, final JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }

    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
