/*
 * AsyncTask that places an order through the fragment's tradeService off the main thread, with the
 * fragment's progress dialog shown around the request. Back on the main thread, the raw reply is
 * mapped by errorMessages and toasted. On success, message 902 goes to the fragment's handler.
 * Unlike LimitOrderTask, it neither posts an error message nor finishes the activity.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Submits one order in the background. Parameters are the ten strings from
 * PositionFragment.placeOrder.
 */
class PositionOrderTask extends AsyncTask<Object, Void, Object> {
	final PositionFragment fragment;
	PositionOrderTask(PositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... placeOrderParas) {
		// The cast succeeds because placeOrder passes a real String[] as the varargs array.
		return this.submitOrder((String[]) placeOrderParas);
	}

	@Override
	protected void onPostExecute(Object rawStringResult) {
		this.showResult((String) rawStringResult);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingHelper.showLoading(fragment.progressDialog, "订单提交中...");
	}

	/**
	 * Any exception gives the text that says so, which errorMessage hands on unchanged.
	 */
	protected String submitOrder(String... placeOrderParas) {
		// The catch swaps any failure for fixed text, so showResult gets a non-null string unless
		// placeOrder itself returns null. Passing fewer than ten parameters also ends in the
		// catch, as an ArrayIndexOutOfBoundsException.
		String rawStringResult = null;
		try {
			rawStringResult = fragment.tradeService.placeOrder(placeOrderParas[0],
					placeOrderParas[1], placeOrderParas[2],
					placeOrderParas[3], placeOrderParas[4],
					placeOrderParas[5], placeOrderParas[6],
					placeOrderParas[7], placeOrderParas[8],
					placeOrderParas[9]);
		} catch (Exception e) {
			e.printStackTrace();
			rawStringResult = "获取数据异常";
		}
		return rawStringResult;
	}

	/**
	 * Runs on the main thread. Only a "PlaceOrder ok." message (any case) triggers a list refresh;
	 * the message is toasted either way.
	 */
	protected void showResult(String rawStringResult) {
		super.onPostExecute(rawStringResult);
		fragment.loadingHelper.dismissLoading(fragment.progressDialog);
		String message = fragment.errorMessages.errorMessage(rawStringResult);
		if (message != null
				&& "PlaceOrder ok.".equalsIgnoreCase(message)) {
			// sendEmptyMessage only queues 902, so the handler runs after this method returns and
			// the toast below has been shown.
			fragment.handler.sendEmptyMessage(902);
		}
		Toast.makeText(fragment.getActivity(), message,
				Toast.LENGTH_SHORT).show();
	}
}
