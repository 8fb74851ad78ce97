/*
 * Shows a price on TPriceListA: for code 936 the message object must be a String, and it replaces
 * priceText's text.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.os.Handler;
import android.os.Message;

class PriceHandler extends Handler{
	final TPriceListA priceList;

	PriceHandler(TPriceListA owner) {
		priceList = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 936:
			priceList.priceText.setText((String) msg.obj);
			break;

		default:
			break;
		}
	}
}
