/*
 * Dispatches the read-mark messages posted by the click listener and by the fragment's onResume to
 * the fragment's two read-mark methods; other codes are ignored.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The read marks of ColumnNewsListFragment, on the main thread: 931 stores the news id in obj as read,
 * 932 shows the stored read marks in the list.
 */
class ColumnNewsHandler extends Handler {
    static final int MSG_MARK_READ = 931;
    static final int MSG_APPLY_READ_STATES = 932;
    final ColumnNewsListFragment fragment;

    ColumnNewsHandler(ColumnNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MARK_READ:
                // obj must be the news id as a String, or the cast throws.
                fragment.markNewsRead((String) msg.obj);
                break;
            case MSG_APPLY_READ_STATES:
                fragment.applyReadStates();
                break;
        }
    }
}
