/*
 * On message 1, rebuilds SortView's letters from ExchangeA's group titles, one per group in the
 * same order, with the hot title shortened to 热. Then it refreshes the list adapter.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class GroupHandler extends Handler{
	final ExchangeA activity;

	GroupHandler(ExchangeA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what==1) {
			List<String> letterList=new ArrayList<>();
			for (int i = 0; i < activity.groups.size(); i++) {
				if (activity.groups.get(i).getTitle().equals("热门品牌")) {
					letterList.add("热");
				}else {
					letterList.add(activity.groups.get(i).getTitle());
				}
			}
			activity.sortView.setData(letterList);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
