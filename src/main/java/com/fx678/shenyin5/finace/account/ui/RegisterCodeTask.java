/*
 * Asks the server to send a registration code to the phone number held by the register screen. A
 * wait dialog shows while the request runs, and the result goes to onRegisterCodeRequested.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

class RegisterCodeTask extends AsyncTask<String, Void, ApiResult> {

	private UserApi api;
	final MXXXXRegisterA activity;

	RegisterCodeTask(MXXXXRegisterA activity) {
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

	protected ApiResult requestCode(String... params) {
		// params are unused; only activity.phone and the app version are sent, so an empty
		// execute() call is enough.
		return api.requestRegisterCode( activity.phone, CommonUtils.getAppVersion( activity));
	}

	@Override
	protected void onPreExecute() {
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "请稍等...");
	}

	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);
		activity.onRegisterCodeRequested(result);
	}
}
