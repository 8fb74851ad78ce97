/*
 * Receives the upload outcome on its looper. A message whose what is ImageUploader.UPLOADED must
 * carry a String in obj, which goes with the host context to MXXXXUserA.uploadAvatar; any other
 * what is shown as a failure toast.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.common.upload.ImageUploader;

/**
 * Takes the avatar upload's result: the uploaded image becomes the user's avatar, or the failure
 * is told.
 */
class AvatarUploadHandler extends Handler {

    final MXXXXUserA activity;

    AvatarUploadHandler(MXXXXUserA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ImageUploader.UPLOADED) {
            activity.uploadAvatar(activity.getHostContext(), (String) msg.obj);
        } else {
            activity.showToast("头像上传失败");
        }
    }
}
