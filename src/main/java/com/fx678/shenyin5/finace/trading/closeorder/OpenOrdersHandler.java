/*
 * Runs on the fragment's handler thread: message 902, from the refresh timer or a successful
 * cancel, rebuilds the order list; other codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Handler;
import android.os.Message;

class OpenOrdersHandler extends Handler {

	final OpenOrdersFragment fragment;

	OpenOrdersHandler(OpenOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 902:
			// 刷新指价单列表
			fragment.refreshOrderList();
			break;
		default:
			break;
		}
	}

}
