/*
 * OK button of a JS confirm dialog from AlertWebChromeClient. Confirming the held JsResult makes
 * the script's confirm() return true.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkClickListener implements DialogInterface.OnClickListener {
    final AlertWebChromeClient chromeClient;
    final JsResult result;

    ConfirmOkClickListener (final AlertWebChromeClient chromeClient, final JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
