package com.fx678.shenyin5.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

/**
 * The logout reply is ignored, because no onPostExecute is defined.
 */
class LogoutTask extends AsyncTask<String, Void, String> {

	private UserApi api;
	private String userId;
	private String token;
	final MXXXXUserA activity;

	LogoutTask(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		return doLogout(params);
	}

	/**
	 * The arguments are unused; user id and token are read from prefs when the task starts,
	 * before the screen clears them.
	 */
	protected String doLogout(String... params) {
		return api.logout( userId, token,
				CommonUtils.getAppVersion( activity));
	}

	@Override
	protected void onPreExecute() {
		api = new UserApi();
		userId = activity.prefs.getString("user_id", "");
		token = activity.prefs.getString("token", "");
	}
}
