/*
 * Sends the id of each clicked view to PriceFA.onViewClicked, which chooses the action for many
 * views.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.view.View;

class PriceFAViewClickListener implements View.OnClickListener {
	final PriceFA owner;
	
	PriceFAViewClickListener(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.onViewClicked(v.getId());
	}
}
