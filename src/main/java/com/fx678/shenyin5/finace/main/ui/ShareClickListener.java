/*
 * Share action for WebView_baseA. It logs an analytics event under umengEventId when the id is not
 * empty, then opens shareUrl with shareTitle through a new LinkOpener.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.view.View;

import com.fx678.shenyin5.finace.a0000.tools.LinkOpener;

class ShareClickListener implements View.OnClickListener {
    final WebView_baseA webActivity;

    ShareClickListener(final WebView_baseA activity) {
        this.webActivity = activity;
    }

    public void onClick(View v) {
        if(!"".equals(webActivity.umengEventId)) {
            com.umeng.analytics.MobclickAgent.onEvent(webActivity, webActivity.umengEventId);
        }
        (new LinkOpener()).openLink(webActivity, webActivity.shareUrl, webActivity.shareTitle );
    }

}
