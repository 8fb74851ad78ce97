package com.fx678.shenyin5.finace.exchange.ui;

import com.a.a.t;
import com.a.a.z;

class DetailErrorListener implements t{
	final ExchangeDetail activity;

	DetailErrorListener(ExchangeDetail activity) {
		this.activity = activity;
	}

	@Override
	public void a(z error) {
		// Only stops the spinner. Detail and members already shown stay.
		activity.refreshLayout.setRefreshing(false);
	}
}
