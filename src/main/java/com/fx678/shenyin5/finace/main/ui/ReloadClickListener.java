/*
 * Retry button for a failed page. It hides the error layout, reloads webActivity.url and marks the
 * activity as loading and retrying.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.view.View;
import android.webkit.WebView;

class ReloadClickListener implements View.OnClickListener {
    final RetryWebViewClient webViewClient;
    final WebView webView;

    ReloadClickListener(RetryWebViewClient webViewClient, WebView webView) {
        this.webViewClient = webViewClient;
        this.webView = webView;
    }

    public void onClick(View v) {
        this.webViewClient.webActivity.errorLayout.setVisibility(View.GONE);
        // loadUrl returns before the page finishes, so the flags below are set while loading is
        // under way.
        webView.loadUrl(this.webViewClient.webActivity.url);
        this.webViewClient.webActivity.pageLoading = true;
        this.webViewClient.webActivity.retrying = true;
    }
}
