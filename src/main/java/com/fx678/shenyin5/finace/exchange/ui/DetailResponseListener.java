package com.fx678.shenyin5.finace.exchange.ui;

import com.a.a.u;

class DetailResponseListener implements u<String>{
	final ExchangeDetail activity;

	DetailResponseListener(ExchangeDetail activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		activity.parseInfo(response);
		// Stops the spinner after parseInfo, whether or not parsing succeeded.
		activity.refreshLayout.setRefreshing(false);
	}
}
