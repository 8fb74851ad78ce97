/*
 * Runs on the Timer thread: fetches the user's order lines into fragment.rawLines, then posts 902
 * so parsing happens on the handler's thread.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import java.util.TimerTask;

// 定时刷新指价单列表的任务
class OrdersRefreshTask extends TimerTask {

	final OpenOrdersFragment fragment;

	OrdersRefreshTask(OpenOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.rawLines = this.fragment.tradingClient
				.getOrderList(fragment.username, "2");

		this.fragment.handler.sendEmptyMessage(902);
	}
}
