/*
 * Maps a click at a section and position to that item's eid in ExchangeA's groups, then opens the
 * detail screen. Both indexes must match the groups list the adapter last showed.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import com.fx678.shenyin5.finace.exchange.adapter.ExchangeSectionClickListener;

class GroupItemClickListener implements ExchangeSectionClickListener{
	final ExchangeA activity;

	GroupItemClickListener(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void onSectionItemClick(int section, int position) {
		String eid=activity.groups.get(section).getItems().get(position).getEid();
		activity.openDetail(eid);
	}
}
