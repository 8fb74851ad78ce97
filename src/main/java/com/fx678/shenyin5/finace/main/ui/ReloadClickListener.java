package com.fx678.shenyin5.finace.main.ui;

import android.view.View;
import android.webkit.WebView;

/**
 * Retry button shown when a page fails to load.
 */
class ReloadClickListener implements View.OnClickListener {
    final RetryHolder retryHolder;
    final WebView webView;

    ReloadClickListener(RetryHolder retryHolder, WebView webView) {
        this.retryHolder = retryHolder;
        this.webView = webView;
    }

    public void onClick(View v) {
        // loadUrl only schedules the load, so the flags set after it are in place before any page
        // callback runs.
        this.retryHolder.webActivity.errorLayout.setVisibility(View.GONE);
        webView.loadUrl(this.retryHolder.webActivity.url);
        this.retryHolder.webActivity.pageLoading = true;
        this.retryHolder.webActivity.retrying = true;
    }
}
