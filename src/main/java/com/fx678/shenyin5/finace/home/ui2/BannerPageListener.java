/*
 * Keeps the banner's title and radio indicator in step with the selected page, restarts the banner
 * handler's timer, and turns pull-to-refresh off while the pager is dragged.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class BannerPageListener implements ViewPager.OnPageChangeListener {

		final HomeListAdapter adapter;

		BannerPageListener(HomeListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Banner page n takes its title from cachedItems item n.
			adapter.home.bannerTitle.setText(Tab_Home2015A.cachedItems.get(position).title);

			((RadioButton) adapter.home.bannerIndicator.getChildAt(position)).setChecked(true);

			// Dropping any pending message 273 first means each page change restarts the 8000 ms
			// delay instead of queueing another message.
			adapter.home.bannerHandler.removeMessages(273);
			adapter.home.bannerHandler.sendEmptyMessageDelayed(273, 8000);

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			adapter.home.setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
		}
	}
