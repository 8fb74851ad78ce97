/*
 * Retrofit delivers either success with the parsed ApiResult or failure with a RetrofitError. Only
 * code "0" counts as success; any other code shows the server's message, and failure shows a fixed
 * network text.
 */
package com.fx678.shenyin5.finace.account.ui;

import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Takes the server's answer to modifyAvatar: the new avatar's URL is kept in prefs and the
 * avatar is downloaded and shown.
 */
class ModifyAvatarCallback implements Callback<ApiResult> {

    final MXXXXUserA activity;
    final String savePath;

    ModifyAvatarCallback(MXXXXUserA activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void success(ApiResult result, Response response) {
        if ("0".equals(result.getCode())) {
            String url = result.getData().getAvatar();
            // Saved before the download starts, so prefs hold the new URL even if the download
            // fails.
            activity.prefs.edit().putString("avatar", url).commit();
            activity.downloadAvatar(url);
        } else {
            activity.showToast(result.getMessage());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showToast("头像修改失败，网络连接异常");
    }
}
