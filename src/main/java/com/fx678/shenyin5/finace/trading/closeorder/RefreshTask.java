/*
 * Timer job that fetches the order list on the Timer thread, stores it in the fragment, and then
 * posts 902 so that parsing and list updates run on the handler's thread.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final PositionFragment fragment;
	RefreshTask(PositionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.rawOrders = fragment.tradeService.getOrderList(fragment.username, "1");
		fragment.handler.sendEmptyMessage(902);
	}
}
