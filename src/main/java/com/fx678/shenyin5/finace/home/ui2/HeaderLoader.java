package com.fx678.shenyin5.finace.home.ui2;

import com.fx678.shenyin5.finace.a0000.tools.RequestBuilder;

public class HeaderLoader implements LoadStep {
	final Tab_Home2015A home;

	public HeaderLoader(Tab_Home2015A home) {
		this.home = home;
	}

	@Override
	public void load() {

		String str = home.httpHelper.request(RequestBuilder.buildRequest(home));
		// Only the advert of the parsed header is kept in headerAd.
		home.headerAd = home.feedParser.loadInfo(str).ad;

	}
}
