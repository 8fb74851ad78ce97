/*
 * Passes a successful detail response to ExchangeDetail.parseInfo, then stops the refresh spinner,
 * even when that parse hit a JSON error.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import com.android.volley.Response;

class DetailResponseListener implements Response.Listener<String>{
	final ExchangeDetail activity;

	DetailResponseListener(ExchangeDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseInfo(response);
		activity.refreshLayout.setRefreshing(false);
	}
}
