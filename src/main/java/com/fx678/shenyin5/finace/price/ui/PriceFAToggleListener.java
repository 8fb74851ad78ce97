/*
 * Toggles PriceFA's kline action bar on a RadioButton click, flipping actionBarShown at the end of
 * each click. Hiding unchecks the button, unregisters the tick receiver if it is registered and
 * hides the bar. Showing checks the button, colors it by login state and loads action-bar data.
 * Unlike PriceFALandToggleListener it saves no preference.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.view.View;
import android.widget.RadioButton;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

class PriceFAToggleListener implements View.OnClickListener {
	final PriceFA owner;
	
	PriceFAToggleListener(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// With resetToCandle set, candles reload with mode 2 before the toggle.
		if (owner.resetToCandle)
			owner.loadKlineData(2);
		
		if (owner.actionBarShown) {
			((RadioButton) v).setTextColor(owner.getResources().getColor(owner.normalTextColor));
			((RadioButton) v).setChecked(false);
			if (owner.receiverRegistered) {
				// A failed unregister is ignored and leaves receiverRegistered true.
				try {
					owner.unregisterReceiver(owner.tickReceiver);
					owner.receiverRegistered = false;
				} catch (Exception e) {
				}
			}
			/** 关闭特色界面 */
			owner.findViewById(R.id.klineactionbar).setVisibility(View.GONE);
		} else {
			if (LoginChecker.isLoggedIn(owner.getHostContext()))
				((RadioButton) v).setTextColor(owner.getResources().getColor(owner.normalTextColor));
			else
				((RadioButton) v).setTextColor(owner.getResources().getColor(R.color.rose4));
			((RadioButton) v).setChecked(true);
			/** 启动特色界面 */
			owner.findViewById(R.id.klineactionbar).setVisibility(View.VISIBLE);
			/** 取数据并显示 */
			owner.loadActionBarData();
		}

		owner.actionBarShown = !owner.actionBarShown;
	}
}
