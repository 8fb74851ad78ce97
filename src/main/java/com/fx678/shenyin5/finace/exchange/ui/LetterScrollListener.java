/*
 * Scrolls ExchangeA's list to the index SortView reports, using it directly as the list position.
 */
package com.fx678.shenyin5.finace.exchange.ui;

class LetterScrollListener implements LetterTouchListener{
	final ExchangeA activity;

	LetterScrollListener(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(int position) {
		activity.listView.setSelection(position);
	}
}
