/*
 * Handler for LimitOrderFragment that runs refreshRows on message 902 and ignores any other what
 * value, on the looper of the thread that creates it.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Handler;
import android.os.Message;

class OrderHandler extends Handler {
    private final LimitOrderFragment owner;

    OrderHandler(LimitOrderFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 902:
                owner.refreshRows();
                break;
        }
    }
}
