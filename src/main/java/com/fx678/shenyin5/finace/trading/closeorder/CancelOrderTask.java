/*
 * Sends one cancel request off the main thread. A loading dialog shows first and the client's
 * submitOrder runs in the background. Afterwards the dialog closes, and the returned text is
 * turned into a message and toasted.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.AsyncTask;
import android.widget.Toast;

// 撤单服务线程
class CancelOrderTask extends AsyncTask<String, Object, String> {

	final OpenOrdersFragment fragment;

	CancelOrderTask(OpenOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		return cancelInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCancelResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.dataHelper.showLoading(this.fragment.progressDialog, "订单撤销中...");
	}

	/**
	 * The eight params go to submitOrder in the same order. Any exception gives the text that says
	 * so, which errorMessage hands on unchanged.
	 */
	protected String cancelInBackground(String... params) {
		String ret = null;
		try {
			ret = this.fragment.tradingClient.submitOrder(params[0], params[1],
					params[2], params[3], params[4], params[5], params[6],
					params[7]);
		} catch (Exception e) {
			e.printStackTrace();
			ret = "获取数据异常";
		}

		return ret;
	}

	protected void showCancelResult(String result) {
		super.onPostExecute(result);
		this.fragment.dataHelper.dismissLoading(this.fragment.progressDialog);
		// 将后台返回结果转换为提示消息
		String msg = this.fragment.errorMessages.errorMessage(result);

		// 判断撤单是否成功
		if (msg != null
				&& "PlaceOrder ok.".equalsIgnoreCase(msg)) {

			// 902 makes OpenOrdersHandler rebuild the list from the last fetched lines; the next
			// timer run fetches the changed list.
			this.fragment.handler.sendEmptyMessage(902);
		}

		// The toast shows for success and failure alike.
		Toast.makeText(this.fragment.getActivity(), msg,
				Toast.LENGTH_SHORT).show();

	}
}
