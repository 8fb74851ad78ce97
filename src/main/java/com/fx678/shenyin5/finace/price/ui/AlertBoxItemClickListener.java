/*
 * Forwards a tap on a list row to the owning AlertBoxA, passing the entry of owner.items at the
 * tapped position to selectItem.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.view.View;
import android.widget.AdapterView;

class AlertBoxItemClickListener implements AdapterView.OnItemClickListener {
	final AlertBoxA owner;
	
	AlertBoxItemClickListener(AlertBoxA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.owner.selectItem(owner.items.get(position));
	}
}
