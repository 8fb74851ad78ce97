/*
 * Runs in AsyncTask order. onPreExecute on the main thread creates the UserApi and shows the
 * progress dialog, and doInBackground calls requestCode on a worker thread. onPostExecute then
 * passes the result to onResult, which hides the dialog and hands the result to the activity's
 * onFindPasswordCodeRequested.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

/**
 * Requests a find-password verification code for activity.phone; params are unused.
 */
class FindPswdCodeTask extends AsyncTask<String, Void, ApiResult> {

	private UserApi api;
	final MXXXXFindPswdA activity;

	FindPswdCodeTask(MXXXXFindPswdA activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		return requestCode(params);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		onResult(result);
	}

	/**
	 * phone must be set on the activity before execute.
	 */
	protected ApiResult requestCode(String... params) {
		return api.requestFindPasswordCode( activity.phone, CommonUtils.getAppVersion(activity));
	}

	@Override
	protected void onPreExecute() {
		// api is first set here, so requestCode depends on onPreExecute having run.
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "请稍等...");
	}

	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);
		activity.onFindPasswordCodeRequested(result);
	}
}
