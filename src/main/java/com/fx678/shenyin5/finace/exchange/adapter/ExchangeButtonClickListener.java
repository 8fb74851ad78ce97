/*
 * Shared click handler for the phone and website buttons of one ExchangeListAdapter row. It looks
 * the member up by its stored position at click time, then dials the phone or opens the website.
 */
package com.fx678.shenyin5.finace.exchange.adapter;

import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;

class ExchangeButtonClickListener implements View.OnClickListener {

	final ExchangeListAdapter adapter;
	final int position;

	ExchangeButtonClickListener(ExchangeListAdapter listAdapter, int position) {
		this.adapter = listAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.exchange_list_cell_phone_tel) {

			// A phone string shorter than two characters, such as an empty one, makes the tap do
			// nothing.
			if (adapter.members.get(position).getPhone().length() >= 2) {
				ActionUtil.callPhone(view.getContext(), adapter.members
						.get(position).getPhone());
			}
		} else if (view.getId() == R.id.exchange_list_cell_website_link) {

			// The website must have at least two characters and pass isHttpUrl before it is
			// opened; any other tap on this listener is ignored.
			if (adapter.members.get(position).getWebsite().length() >= 2&& adapter.isHttpUrl(adapter.members.get(position).getWebsite())) {
				ActionUtil.openUrl(view.getContext(), adapter.members
								.get(position).getWebsite());
			}
		}

	}
}
