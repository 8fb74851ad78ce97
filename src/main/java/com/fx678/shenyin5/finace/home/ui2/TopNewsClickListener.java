/*
 * Handles a tap on the banner item at a position fixed when the listener is created, looking the
 * item up in Tab_Home2015A.cachedItems only at click time. Items of type "0" with a non-empty url
 * open as links, and jumpUrl is preferred when present. All other items are logged to analytics
 * and opened as news.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.view.View;

import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;

class TopNewsClickListener implements View.OnClickListener {
		final BannerPagerAdapter host;

		TopNewsClickListener(BannerPagerAdapter host, int position) {
			this.position = position;
			this.host = host;
		}

		final int position;

		@Override
		public void onClick(View v) {

			// An empty or null cache makes the tap do nothing.
			if (Tab_Home2015A.cachedItems == null || Tab_Home2015A.cachedItems.size() == 0) {
				return;
			}

			if (Tab_Home2015A.cachedItems.get(position).type.equals("0")
					&& Tab_Home2015A.cachedItems.get(position).url != null
					&& !"".equals(Tab_Home2015A.cachedItems.get(position).url)) {

				// With jumpUrl set, openJumpUrl gets jumpUrl, title and url; without it, only
				// title and url go to openUrl.
				if (Tab_Home2015A.cachedItems.get(position).jumpUrl != null
						&& !"".equals(Tab_Home2015A.cachedItems.get(position).jumpUrl)) {
					ActionUtil.openJumpUrl(host.home.getHostContext(),
							Tab_Home2015A.cachedItems.get(position).jumpUrl,
							Tab_Home2015A.cachedItems.get(position).title,
							Tab_Home2015A.cachedItems.get(position).url);
					return;
				}

				ActionUtil.openUrl(host.home.getHostContext(), Tab_Home2015A.cachedItems.get(position).title, Tab_Home2015A.cachedItems.get(position).url);
				return;
			}

			// The event name carries the position, so a tap on item 2 logs M_NEWS_TOP_2.
			com.umeng.analytics.MobclickAgent.onEvent(host.home.getHostContext(), "M_NEWS_TOP_" + position);

			// Every other item opens as a news entry by its id.
			ActionUtil.openNews(host.home,
					Tab_Home2015A.cachedItems.get(position).id,
					Tab_Home2015A.cachedItems.get(position).title,
					Tab_Home2015A.cachedItems.get(position).time,
					Tab_Home2015A.cachedItems.get(position).imageUrl,
					Tab_Home2015A.cachedItems.get(position).category);
		}
	}
