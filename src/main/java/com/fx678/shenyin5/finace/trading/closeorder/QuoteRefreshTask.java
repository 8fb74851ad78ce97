/*
 * On the Timer's thread, reloads LimitOrderFragment's quotes for its selection, then sends message
 * 902 to its uiHandler once the load is done.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import java.util.TimerTask;

class QuoteRefreshTask extends TimerTask {
    final LimitOrderFragment fragment;

    QuoteRefreshTask(LimitOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        this.fragment.loadQuotes(this.fragment.selected);
        this.fragment.uiHandler.sendEmptyMessage(902);
    }
}
