/*
 * Acts only on what 903: its obj, which must be a PriceData, goes to fragment.handlePrice on the
 * thread whose looper the handler was created on.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.alert.data.PriceData;

/**
 * Hands each live quote (903) to the fragment's chart, on the main thread.
 */
final class KlineHandler extends Handler {
	final KlineFragment fragment;

	KlineHandler(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 903) {
			fragment.handlePrice((PriceData) message.obj);
		}
	}
}
