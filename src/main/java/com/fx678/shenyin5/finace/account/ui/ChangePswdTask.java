/*
 * Sends a new password for the logged-in user, taking token and user id from the screen's
 * preferences, and reports the server result to onPasswordChanged. The progress dialog is shown
 * before the request and dismissed before the result is handed over.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

class ChangePswdTask extends AsyncTask<String, Void, ApiResult> {

	private UserApi api;
	final MXXXXChangePswd activity;

	ChangePswdTask(MXXXXChangePswd activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		return submitPassword(params);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		onResult(result);
	}

	/**
	 * params[0] is the new password, so at least one argument is required.
	 */
	protected ApiResult submitPassword(String... params) {
		return api.changePassword(
					activity.sp.getString("token", ""),
					activity.sp.getString("user_id", ""),
					params[0], 	//用户把修改好的密码放在这部分了
					CommonUtils.getAppVersion( activity));
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread, so submitPassword, which runs afterwards on a worker
		// thread, finds it set.
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "验证中...");
	}

	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);
		activity.onPasswordChanged(result);
	}
}
