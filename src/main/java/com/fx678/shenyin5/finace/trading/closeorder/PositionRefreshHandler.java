/*
 * Rebuilds the close-order rows on the handler's thread when PositionRefreshTask posts 902 after
 * loading quotes; other message codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Handler;
import android.os.Message;

class PositionRefreshHandler extends Handler {

	final CloseOrderFragment fragment;

	PositionRefreshHandler(CloseOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 902:
			fragment.buildRows();
			break;
		default:
			break;
		}
	}

}
