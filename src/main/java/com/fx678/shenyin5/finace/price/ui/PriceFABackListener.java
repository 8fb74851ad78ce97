/*
 * Click listener that sends a tap on its view to PriceFA.handleBack and does nothing else.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.view.View;

class PriceFABackListener implements View.OnClickListener {
	final PriceFA owner;
	
	PriceFABackListener(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.handleBack();
		
	}
}
