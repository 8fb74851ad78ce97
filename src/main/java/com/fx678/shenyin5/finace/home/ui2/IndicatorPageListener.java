package com.fx678.shenyin5.finace.home.ui2;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps the ad pager's radio indicator in step with the selected page and turns pull-to-refresh
 * off while the pager is dragged.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
		final HomeListAdapter adapter;
		final RadioGroup indicator;

		IndicatorPageListener(HomeListAdapter adapter, RadioGroup indicator) {
			this.adapter = adapter;
			this.indicator = indicator;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Requires the indicator to have one RadioButton per page index.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) indicator.getChildAt(position)).setChecked(true);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Passes true only while the pager is idle.
			adapter.home.setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
		}
	}
