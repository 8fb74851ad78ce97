/*
 * Thread that hands one quote to the screen's applyPrice, so that call runs off the thread that
 * handled the message.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import com.fx678.shenyin5.finace.alert.data.PriceData;

class UpdateThread extends Thread {
	final PriceData quote;
	final MessageHandler handler;

	UpdateThread(MessageHandler handler, PriceData quote) {
		this.handler = handler;
		this.quote = quote;
	}

	@Override
	public void run() {
		handler.screen.applyPrice(quote);
	}
}
