/*
 * Runs on its looper's thread and turns message 902, posted by RefreshTask after each fetch, into
 * a refreshRows call. Other codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Handler;
import android.os.Message;

class PositionHandler extends Handler {
	final PositionFragment fragment;
	PositionHandler(PositionFragment fragment) {
		this.fragment = fragment;
		
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新持仓列表
		case 902:
			fragment.refreshRows();
			break;
		default:
		}

	}
}
