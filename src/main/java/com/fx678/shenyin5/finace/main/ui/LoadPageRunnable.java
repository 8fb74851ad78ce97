/*
 * Loads WebView_baseA's page when run. It shows inline HTML from htmlContent if contentType is
 * "html" and otherwise loads the url field; any exception is printed and dropped.
 */
package com.fx678.shenyin5.finace.main.ui;

class LoadPageRunnable implements Runnable {
    final WebView_baseA webActivity;

    LoadPageRunnable(final WebView_baseA activity) {
        this.webActivity = activity;
    }

    public void run() {
        try {
            if (webActivity.contentType != null && "html".equals(webActivity.contentType)) {
                // A null encoding means the data is not base64, and the charset is carried in the
                // MIME type.
                this.webActivity.webView.loadData(webActivity.htmlContent, "text/html; charset=UTF-8", null);
            } else {
                this.webActivity.webView.loadUrl(webActivity.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
