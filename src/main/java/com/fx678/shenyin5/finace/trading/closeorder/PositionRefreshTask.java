package com.fx678.shenyin5.finace.trading.closeorder;

import java.util.TimerTask;

/**
 * Loads the quotes on the Timer thread, then posts 902 so the rows are rebuilt on the
 * handler's thread.
 */
class PositionRefreshTask extends TimerTask {

	final CloseOrderFragment fragment;

	PositionRefreshTask(CloseOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.buildQuotes(fragment.platformCode);
		fragment.handler.sendEmptyMessage(902);
	}
}
