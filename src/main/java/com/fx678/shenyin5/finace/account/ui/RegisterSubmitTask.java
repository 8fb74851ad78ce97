/*
 * Submits the registration with the phone, password and code kept on the register screen. The
 * server reply goes to onRegisterSubmitted once the wait dialog is gone.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

class RegisterSubmitTask extends AsyncTask<String, Void, ApiResult> {

	private UserApi api;
	final MXXXXRegisterA activity;

	RegisterSubmitTask(MXXXXRegisterA activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		return submitRegister(params);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		onResult(result);
	}

	protected ApiResult submitRegister(String... params) {
		// All three values come from activity fields rather than params, so the screen must set
		// them before this task runs.
		return api.register( activity.phone, activity.password, activity.code, CommonUtils.getAppVersion(activity));
	}

	@Override
	protected void onPreExecute() {
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "请稍等...");
	}

	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);
		activity.onRegisterSubmitted(result);
	}
}
