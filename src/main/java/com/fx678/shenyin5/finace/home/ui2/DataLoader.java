/*
 * Requests news for the given mode through home.httpHelper and stores the parsed page in
 * home.newsPage.
 */
package com.fx678.shenyin5.finace.home.ui2;

import com.fx678.shenyin5.finace.a0000.tools.RequestBuilder;

public class DataLoader implements LoadStep {
	final Tab_Home2015A home;

	private String mode = null;

	public DataLoader(Tab_Home2015A home, String mode) {
		this.home = home;
		this.mode = mode;
	}

	@Override
	public void load() {
		String str = home.httpHelper.request(RequestBuilder.buildRequest(home, mode));
		home.newsPage = home.feedParser.loadPage(home.getHostContext(), str);
		// Every mode except "0" then posts message 964 to bannerHandler, after newsPage has been
		// set.
		if (!mode.equals("0")) {
			home.bannerHandler.sendEmptyMessage(964);
		}
	}
}
