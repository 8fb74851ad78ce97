/*
 * Toggles PriceFALand's kline action bar on a RadioButton click, flipping actionBarShown at the
 * end of each click and saving the new state under "fenbi_show" in owner.settings. Hiding unchecks
 * the button and unregisters the tick receiver if it is registered; showing checks the button,
 * colors it by login state and loads the action-bar data.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.view.View;
import android.widget.RadioButton;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

class PriceFALandToggleListener implements View.OnClickListener {
	final PriceFALand owner;
	
	PriceFALandToggleListener(PriceFALand owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// When resetToCandle is set, candle data reloads with mode 2 before either branch runs.
		if (owner.resetToCandle)
			owner.loadKlineData(2);

		if (owner.actionBarShown) {
			((RadioButton) v).setTextColor(owner.getResources().getColor(R.color.rose7));
			((RadioButton) v).setChecked(false);
			if (owner.receiverRegistered) {
				// A failed unregister is swallowed and leaves receiverRegistered true.
				try {
					owner.unregisterReceiver(owner.tickReceiver);
					owner.receiverRegistered = false;
				} catch (Exception e) {
				}
			}
			// commit() writes the preference synchronously before the bar is hidden.
			owner.settings.edit().putBoolean("fenbi_show",false).commit();
			/** 关闭特色界面 */
			owner.findViewById(R.id.klineactionbar).setVisibility(View.GONE);
		} else {
			if (LoginChecker.isLoggedIn(owner.getHostContext()))
				((RadioButton) v).setTextColor(owner.getResources().getColor(R.color.rose7));
			else
				((RadioButton) v).setTextColor(owner.getResources().getColor(R.color.rose4));
			((RadioButton) v).setChecked(true);
			owner.settings.edit().putBoolean("fenbi_show",true).commit();
			/** 启动特色界面 */
			owner.findViewById(R.id.klineactionbar).setVisibility(View.VISIBLE);
			/** 取数据并显示 */
			owner.loadActionBarData();
		}

		// The flag flips last, so both branches test the state from before the click.
		owner.actionBarShown = !owner.actionBarShown;
	}
}
