/*
 * OK button of a JS alert dialog built by AlertWebChromeClient. Confirming the held JsResult lets
 * the blocked script continue past its alert() call.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkClickListener implements DialogInterface.OnClickListener {
    final AlertWebChromeClient chromeClient;
    final JsResult result;

    AlertOkClickListener (final AlertWebChromeClient chromeClient, final JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
