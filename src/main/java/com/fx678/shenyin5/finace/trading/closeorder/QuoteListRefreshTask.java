/*
 * TimerTask that, on each tick, reloads the owner's quotes and then signals the owner's handler to
 * redraw them. owner.selected is read on every run, so a change of selection takes effect at the
 * next tick.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import java.util.TimerTask;

class QuoteListRefreshTask extends TimerTask {
    private final QuoteListFragment owner;

    QuoteListRefreshTask(QuoteListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Loads on the timer thread, then posts 902 so the views update on the main thread.
        owner.loadQuotes(owner.selected);
        owner.handler.sendEmptyMessage(902);
    }
}
