/*
 * Checks the close form before sending. Units equal to the text "0" or a price not yet loaded only
 * show a toast; otherwise the fragment's fields go to submitOrder in this order.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

class PlaceOrderClickListener implements
		View.OnClickListener {

	final CloseOrderFragment fragment;

	PlaceOrderClickListener(CloseOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only the exact text "0" is rejected.
		if ("0".equals(this.fragment.units)) {
			Toast.makeText(fragment.getActivity(), "手数不能为0", Toast.LENGTH_SHORT).show();
			return;
		}
		if (this.fragment.price == null) {
			Toast.makeText(fragment.getActivity(), "等待价格初始化", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		fragment.submitOrder(fragment.marketStatus,
				fragment.productCode, fragment.units, fragment.price,
				fragment.buySell, fragment.ticketId, fragment.userName, fragment.token);
	}
}
