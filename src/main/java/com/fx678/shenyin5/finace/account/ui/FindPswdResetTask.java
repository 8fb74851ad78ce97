/*
 * Calls the reset-password endpoint with the phone and code held by the find-password screen,
 * showing a progress dialog around the request, and passes the result to onFindPasswordReset.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

class FindPswdResetTask extends AsyncTask<String, Void, ApiResult> {
	
	private UserApi api;
	final MXXXXFindPswdA activity;

	FindPswdResetTask(MXXXXFindPswdA activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... params) {

		return resetPassword(params);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		onResult(result);
	}

	protected ApiResult resetPassword(String... params) {
		// The execute arguments are ignored. Phone and code are read from the activity on the
		// worker thread, so they must be set before the task starts.
		return api.resetPassword( activity.phone, activity.code,
				CommonUtils.getAppVersion(activity));
	}

	@Override
	protected void onPreExecute() {
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "请稍等...");
	}

	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);
		activity.onFindPasswordReset(result);
	}
}
