/*
 * Reports load results back into the activity by writing its package-visible fields: both
 * callbacks clear pageLoading, and only a finished page clears retrying.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fx678.shenyin5.finace.R;

/**
 * The web page's WebViewClient. A failed load shows the error view, whose retry button loads the
 * page again.
 */
class RetryWebViewClient extends WebViewClient {
    final WebView_baseA webActivity;

    RetryWebViewClient(WebView_baseA webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webActivity.pageLoading = false;
        webActivity.errorLayout.setVisibility(View.VISIBLE);
        // The listener is set anew on each error and holds the WebView that failed, so retry acts
        // on that view.
        webActivity.findViewById(R.id.web_retry).setOnClickListener(new ReloadClickListener(this, view));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webActivity.pageLoading = false;
        webActivity.retrying = false;
    }
}
