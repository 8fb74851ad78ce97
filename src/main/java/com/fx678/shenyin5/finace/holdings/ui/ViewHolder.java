/*
 * Plain holder for one holdings row's views, with a link back to the EntryAdapter it was made for.
 * It sets nothing itself, so every view field is null until assigned.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * The views of one holdings row (listview_holdings).
 */
class ViewHolder {
	final EntryAdapter adapter;
	TableLayout table;
	TextView name, symbol, currentPrice, entryPrice, timeView, moneyView, closeTimeView, settleValue, settleHint,
			priceLabel, resultView;
	ImageView directionIcon;

	ViewHolder(EntryAdapter adapter) {
		this.adapter = adapter;
	}
}
