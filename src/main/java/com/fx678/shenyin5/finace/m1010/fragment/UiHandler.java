/*
 * Runs read-state work for NewsListFragment on the handler's thread. 932 reapplies the stored read
 * IDs to the list, and 931 records one news ID as read. Recording alone does not recolour titles;
 * that happens on the next 932 message.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
    public static final int MSG_MARK_READ = 931;
    public static final int MSG_APPLY_READ_STATE = 932;
    final NewsListFragment fragment;

    UiHandler(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_APPLY_READ_STATE:
                if (fragment.adapter != null) {
                    fragment.applyReadState();
                }
                break;

            case MSG_MARK_READ:
                // obj holds the news ID that NewsItemClickListener put there.
                String id = (String) msg.obj;
                fragment.markRead(id);
                break;
        }
    }
}
