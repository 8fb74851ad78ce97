/*
 * Starts WebView_baseA with the link's URL and title passed as the extras "web_url" and
 * "web_title", so every kind of link opens in the same in-app page.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.content.Intent;

import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

/**
 * Opens a link (an advert's, a share's, a web tile's) in the app's web page.
 */
public class LinkOpener {

    public void openLink(Context context, String url, String title) {
        Intent intent = new Intent(context, WebView_baseA.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }
}
