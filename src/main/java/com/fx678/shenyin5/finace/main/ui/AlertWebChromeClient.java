package com.fx678.shenyin5.finace.main.ui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/*
* 支持js的alert方法
*/
final class AlertWebChromeClient extends WebChromeClient {
    /**
     * Handles JS alert and confirm with native dialogs, and drives the page's progress bar.
     */
    final WebView_baseA webActivity;

    AlertWebChromeClient(final WebView_baseA webActivity) {
        this.webActivity = webActivity;
    }

    /**
     * Returning true tells WebView the dialog is handled here. The script stays blocked until
     * result is confirmed or cancelled; dismissing the dialog (back key, a touch outside) cancels
     * it.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        new AlertDialog.Builder(view.getContext()).setTitle("提示：").setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertOkClickListener(this, result))
                .setOnCancelListener(new ConfirmCancelClickListener(this, result)).create().show();
        return true;
    }

    /**
     * OK confirms result and Cancel or dismissing the dialog cancels it, so the script's confirm()
     * returns true or false.
     */
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        ConfirmCancelClickListener cancel = new ConfirmCancelClickListener(this, result);
        new AlertDialog.Builder(view.getContext()).setTitle("提示：").setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new ConfirmOkClickListener(this, result))
                .setNegativeButton(android.R.string.cancel, cancel)
                .setOnCancelListener(cancel).create().show();
        return true;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is hidden at 100. Any lower value shows it again, so a new load after a finished
        // one brings it back.
        if (newProgress == 100) {
            this.webActivity.progressBar.setVisibility(View.GONE);
        } else {
            if (webActivity.progressBar.getVisibility() == View.GONE) {
                webActivity.progressBar.setVisibility(View.VISIBLE);
            }
            webActivity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
