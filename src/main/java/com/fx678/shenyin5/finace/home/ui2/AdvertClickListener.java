/*
 * Opens the home screen's advert through ActionUtil.openWeb with tag ADVERT_HOME_T1, reading its
 * title and url from home at click time.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.view.View;

import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;

class AdvertClickListener implements View.OnClickListener {

		final HomeListAdapter adapter;

		AdvertClickListener(HomeListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			ActionUtil.openWeb(adapter.home, "ADVERT_HOME_T1", adapter.home.adTitle, adapter.home.adUrl);
		}
	}
