package com.fx678.shenyin5.finace.exchange.ui;

import com.a.a.t;
import com.a.a.z;

class GroupErrorListener implements t{
	final ExchangeA activity;

	GroupErrorListener(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void a(z error) {
		// Only stops the spinner. The groups already shown are kept.
		activity.refreshLayout.setRefreshing(false);
	}
}
