/*
 * Runs when the list request fails and stops ExchangeA's refresh spinner. The groups already shown
 * stay unchanged.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupErrorListener implements Response.ErrorListener{
	final ExchangeA activity;

	GroupErrorListener(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.refreshLayout.setRefreshing(false);
	}
}
