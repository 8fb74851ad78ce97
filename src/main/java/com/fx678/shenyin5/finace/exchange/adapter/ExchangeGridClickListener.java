/*
 * Item-click listener for the first section's grid: it passes the section index fixed at
 * construction, plus the tapped cell's position, to the section adapter's listener.
 */
package com.fx678.shenyin5.finace.exchange.adapter;

import android.view.View;
import android.widget.AdapterView;

class ExchangeGridClickListener implements AdapterView.OnItemClickListener {
	final ExchangeSectionAdapter adapter;
	final int position;

	ExchangeGridClickListener(ExchangeSectionAdapter sectionAdapter,
			int position) {
		this.adapter = sectionAdapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The listener is read at click time, so one set after binding still receives taps; while
		// it is null, taps are dropped.
		if (adapter.listener != null) {
			adapter.listener.onSectionItemClick(position, pos);
		}

	}
}
