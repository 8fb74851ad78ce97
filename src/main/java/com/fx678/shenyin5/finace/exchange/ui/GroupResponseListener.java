/*
 * Hands each successful list response to ExchangeA.parseGroups, which also stops the spinner and
 * notifies the handler.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import com.android.volley.Response;

class GroupResponseListener implements Response.Listener<String>{
	final ExchangeA activity;

	GroupResponseListener(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseGroups(response);
	}
}
