/*
 * Holds the text views of one closed order row in the history list, with the history screen they
 * belong to.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.TextView;

/**
 * Holds a closed order row's views; kept as that row view's tag by HistoryAdapter.
 */
class HistoryViewHolder {
    final Tab_HistoryA history;
    TextView code;
    TextView profitLoss;
    TextView buySell;
    TextView units;
    TextView closePrice;
    TextView closeTime;
    TextView ticketId;
    TextView commission;

    HistoryViewHolder(Tab_HistoryA history) {
        this.history = history;
    }
}
