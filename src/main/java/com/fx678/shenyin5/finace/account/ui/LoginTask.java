/*
 * Logs in with the username and password fields of the login screen on a worker thread. It returns
 * the server result to onLoginResult after closing the progress dialog.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

class LoginTask extends AsyncTask<String, Void, ApiResult> {

	private UserApi api;
	final MXXXXLoginA activity;

	LoginTask(MXXXXLoginA activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		return login(params);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		onResult(result);
	}

	protected ApiResult login(String... params) {
		// The execute arguments are ignored. Username and password are read from the activity
		// here, off the UI thread, so they must be filled in before execute.
		return api.login( activity.getHostContext(), activity.username, activity.password, CommonUtils.getAppVersion(activity));
	}

	@Override
	protected void onPreExecute() {
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "验证中...");
	}

	/**
	 * Progress is dismissed first; handling of the result, including null, is left to onLoginResult.
	 */
	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);
		activity.onLoginResult(result);	//所有的操作都被放到实际的Activity中去完成了
	}
	

}
