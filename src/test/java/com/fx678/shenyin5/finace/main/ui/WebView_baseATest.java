/*
 * Tests for WebView_baseA, which shows the page at the "web_url" extra under an optional
 * "web_title" header. Robolectric's WebView loads no real page, so the tests take the chrome and
 * view clients from ShadowWebView and call their callbacks directly. They then check the progress
 * bar, the error layout, and the dialogs the activity raises for script alerts and confirms.
 */
package com.fx678.shenyin5.finace.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebView_baseATest extends StubServerTest {

    private static final String URL = "http://news.example/today.html";

    @Test
    public void pageLoadsWithTitleShowsProgressAndRetriesAfterError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView_baseA.class)
                .putExtra("web_url", URL).putExtra("web_title", "Market news");
        WebView_baseA page = Robolectric.buildActivity(WebView_baseA.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("Market news", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertEquals(URL, web.getLastLoadedUrl());

        // Progress below 100 keeps the bar visible and set to that value; progress 100 hides it.
        web.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(40, page.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // An error shows the error layout. Loading about:blank before the retry means the last
        // loaded URL is something else, so URL appearing again proves the retry reloaded it.
        web.getWebViewClient().onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "refused", URL);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        page.webView.loadUrl("about:blank");
        page.findViewById(R.id.web_retry).performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void alertAndConfirmClosedWithBackReleaseTheWaitingScript() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView_baseA.class).putExtra("web_url", URL);
        WebView_baseA page = Robolectric.buildActivity(WebView_baseA.class, intent).setup().get();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // The JsResult is built directly, so the test holds the object the page's script would
        // wait on.
        JsResult alert = new JsResult(null);
        chrome.onJsAlert(page.webView, URL, "Saved", alert);
        // Closing each dialog with back must cancel its JsResult; otherwise the page's script
        // would stay blocked waiting for an answer.
        ShadowDialog.getLatestDialog().onBackPressed();
        JsResult confirm = new JsResult(null);
        chrome.onJsConfirm(page.webView, URL, "Leave?", confirm);
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(alert).wasCancelled());
        assertTrue(shadowOf(confirm).wasCancelled());
    }
}
