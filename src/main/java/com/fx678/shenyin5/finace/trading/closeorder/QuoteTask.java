/*
 * Timer job for QuoteFragment that stores quoteLoader.getUserData(username) in quoteText off the
 * UI thread, then sends 902 so QuoteHandler shows it.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import java.util.TimerTask;

class QuoteTask extends TimerTask {
    private final QuoteFragment owner;

    QuoteTask(QuoteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.quoteText = owner.quoteLoader.getUserData(owner.username);
        owner.uiHandler.sendEmptyMessage(902);
    }
}
