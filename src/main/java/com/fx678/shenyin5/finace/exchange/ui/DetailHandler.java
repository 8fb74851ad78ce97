/*
 * When it gets message 1, which parseInfo posts after a full parse, it fills ExchangeDetail's
 * views from its info object. The banner image is loaded through Glide with the host context, and
 * the texts are set directly. Then the member list adapter is told that the shared members list
 * has changed.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;

class DetailHandler extends Handler{
	final ExchangeDetail activity;

	DetailHandler(ExchangeDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Glide.with(activity.getHostContext())
					.load(activity.info.getBanner()).into(activity.bannerView);
			activity.nameText.setText(activity.info.getName());
			activity.websiteButton.setText(activity.info.getWebsite());
			activity.addressText.setText(activity.info.getAddress());
			activity.phoneButton.setText(activity.info.getPhone());
			activity.weixinText.setText(activity.info.getWeixin());
			activity.produceText.setText(activity.info.getProduce());
			// A flag of exactly "1" shows the badge, and any other value hides it, so a refresh
			// can turn it off again.
			if (activity.info.getFlag().equals("1")) {
				activity.flagBadge.setVisibility(View.VISIBLE);
			}else {
				activity.flagBadge.setVisibility(View.GONE);
			}
			activity.memberAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
