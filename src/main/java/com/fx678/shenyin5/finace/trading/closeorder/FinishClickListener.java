/*
 * Closes the activity holding the CloseOrderFragment when the view is clicked.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final CloseOrderFragment fragment;

	FinishClickListener(CloseOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 关闭当前activity
		fragment.getActivity().finish();
	}
}
