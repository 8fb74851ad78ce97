/*
 * Posts a new user name to the server in the background and hands the result back to the
 * change-name screen. onPreExecute builds the API client and shows a progress dialog,
 * doInBackground sends the request, and onPostExecute dismisses the dialog before calling
 * onNamePosted.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

/**
 * 修改用户名函数
 */
class ChangeNameTask extends AsyncTask<String, Void, ApiResult> {
	/**
	 * Null until onPreExecute runs. AsyncTask calls that before doInBackground, so submitName must
	 * not be called directly first.
	 */
	private UserApi api;
	final  MXXXXChangeName activity;

	ChangeNameTask(MXXXXChangeName activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		return submitName(params);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		onResult(result);
	}

	/**
	 * Sends token, user id, the new name and app version. params must hold at least one element or
	 * params[0] throws.
	 */
	protected ApiResult submitName(String... params) {
		return api.changeName(
					activity.sp.getString("token", ""),
					activity.sp.getString("user_id", ""),
					params[0], 	//用户把修改好的用户名放在这部分了
					CommonUtils.getAppVersion(activity));
	}

	@Override
	protected void onPreExecute() {
		api = new UserApi();
		activity.dataHelper.showProgress(activity.progressDialog, "验证中...");
			}

	protected void onResult(ApiResult result) {
		activity.dataHelper.dismissProgress(activity.progressDialog);

		activity.onNamePosted(result);
			}
}
