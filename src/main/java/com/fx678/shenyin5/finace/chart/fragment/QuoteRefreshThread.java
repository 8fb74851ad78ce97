/*
 * Applies one received quote to the fragment's list off the UI thread; applyQuoteUpdate posts 891
 * back when a row changed.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import com.fx678.shenyin5.finace.alert.data.PriceData;

class QuoteRefreshThread extends Thread {

  final PricelistHandler handler;
  final PriceData quote;
  
  QuoteRefreshThread(PricelistHandler pricelistHandler, PriceData priceData) {
    this.handler = pricelistHandler;
    this.quote = priceData;
  }

  @Override
  public void run() {
    super.run();
    this.handler.fragment.applyQuoteUpdate(quote);
  }
}
