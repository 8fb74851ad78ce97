/*
 * Main-thread handler for QuoteListFragment. Message 902 runs the owner's refreshQuotes, which
 * keeps view updates off the timer thread that loads the data; other codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the quotes QuoteListRefreshTask loaded when it sends 902.
 */
class QuoteListHandler extends Handler {
    private final QuoteListFragment owner;

    QuoteListHandler(QuoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 902) {
            owner.refreshQuotes();
        }
    }
}
