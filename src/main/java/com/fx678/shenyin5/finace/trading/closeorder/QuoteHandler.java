/*
 * Handler for QuoteFragment: message 902 passes the latest quoteText to loadQuote for parsing and
 * display, and any other what value is ignored.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Handler;
import android.os.Message;

class QuoteHandler extends Handler {
    private final QuoteFragment owner;

    QuoteHandler(QuoteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 902:
                owner.loadQuote(owner.quoteText);
                break;
        }
    }
}
