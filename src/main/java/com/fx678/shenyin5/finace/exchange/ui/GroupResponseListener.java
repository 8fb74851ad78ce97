package com.fx678.shenyin5.finace.exchange.ui;

import com.a.a.u;

class GroupResponseListener implements u<String>{
	final ExchangeA activity;

	GroupResponseListener(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		// parseGroups also stops the spinner and posts the redraw message.
		activity.parseGroups(response);
	}
}
