/*
 * Routes holdings-screen messages. Message 903 carries a PriceData that is applied on a new
 * thread, and message 111 refreshes the entry list when an adapter exists.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.alert.data.PriceData;

class MessageHandler extends Handler {
	final HoldingsScreen screen;

	MessageHandler(HoldingsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 903:
			PriceData pricedata = (PriceData) message.obj;
			(new UpdateThread(this, pricedata)).start();
			break;

		case 111:
			if (screen.adapter != null) {
				screen.adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
