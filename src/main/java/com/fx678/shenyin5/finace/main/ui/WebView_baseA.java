/*
 * Reads the address and title from the Intent, builds the WebView with JavaScript and its two
 * clients, and posts the first load. Its fields are package-visible so the helper classes it hands
 * itself to (RetryWebViewClient, ShareClickListener, LoadPageRunnable, AlertWebChromeClient) can
 * read and change its state.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

/**
 * The in-app web page. Started with extras web_url and web_title.
 */
public class WebView_baseA extends BaseActivity {

    ProgressBar progressBar;
    WebView webView;
    View errorLayout;

    String url;
    /** "html" shows htmlContent instead of loading url. */
    String contentType;
    String htmlContent;
    boolean pageLoading;
    boolean retrying;

    /** The share button sends this analytics event, unless it is "". */
    String umengEventId = "";
    String shareUrl;
    String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("web_url");
        String title = getIntent().getStringExtra("web_title");
        // The share target starts as the page's own address and title, kept apart from url so it
        // can differ from the page shown.
        shareUrl = url;
        shareTitle = title;
        ((TextView) findViewById(R.id.web_title)).setText(title);

        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        errorLayout = findViewById(R.id.web_error);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new AlertWebChromeClient(this));
        webView.setWebViewClient(new RetryWebViewClient(this));
        findViewById(R.id.web_share).setOnClickListener(new ShareClickListener(this));

        pageLoading = true;
        // Posting defers the load until after onCreate returns; pageLoading is set true just
        // before, and RetryWebViewClient clears it on finish or error.
        webView.post(new LoadPageRunnable(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
