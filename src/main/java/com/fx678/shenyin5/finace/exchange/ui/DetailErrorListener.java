/*
 * Runs when the detail request fails and stops ExchangeDetail's refresh spinner. The views and
 * data already shown stay unchanged.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailErrorListener implements Response.ErrorListener{
	final ExchangeDetail activity;

	DetailErrorListener(ExchangeDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.refreshLayout.setRefreshing(false);
	}
}
