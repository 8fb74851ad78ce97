/*
 * Implemented by the fragment's host to receive each last price.
 */
package com.fx678.shenyin5.finace.holdings.ui;

/**
 * The host of a KlineFragment: told each last price the chart takes.
 */
public interface QuoteListener {

	void onLastPrice(String last);
}
