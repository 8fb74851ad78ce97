/*
 * Detects a double tap on a PriceFA view by comparing uptime clock readings held in
 * owner.lastClickTime, and calls handleDoubleTap(0, null) on the second tap.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.os.SystemClock;
import android.view.View;

class PriceFADoubleTapListener implements View.OnClickListener {
	final PriceFA owner;
	
	PriceFADoubleTapListener(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// two clicks within 500 ms count as a double tap
		if (owner.lastClickTime != 0L && SystemClock.uptimeMillis() - owner.lastClickTime < 500L)
			owner.handleDoubleTap(0, null);
		else
			owner.lastClickTime = SystemClock.uptimeMillis();
	}
}
