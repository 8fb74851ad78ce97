/*
 * Downloads an image URL to the stored avatar file on a worker thread, then on the UI thread loads
 * that same file into the user screen's avatar view and shows a success toast. The file path from
 * LoginChecker is the only link between the download step and the display step.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.a0000.tools.ImageUtils;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

class AvatarDownloadTask extends AsyncTask<String, Integer, Void> {

	final MXXXXUserA activity;

	AvatarDownloadTask(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {

		return downloadFile(params);
	}

	/**
	 * 
	 * @param params
	 *            下载URL
	 */
	protected Void downloadFile(String... params) {
		
		MyApplication.logger.debug("saveFileFromUrl->" + LoginChecker.getAvatarPath(activity.getHostContext()) );
		// Only params[0] is used, so an empty argument list throws here.
		ImageUtils.downloadToFile( activity.getHostContext(), params[0], LoginChecker.getAvatarPath(activity.getHostContext()));
		return null;
	}
	
	

	@Override
	protected void onPostExecute(Void result) {
		onDownloaded(result);
	}

	
	protected void onDownloaded(Void result) {
		super.onPostExecute(result);
		
		Bitmap bmp = ImageUtils.loadBitmap( activity.getHostContext(), LoginChecker.getAvatarPath(activity.getHostContext()));
		activity.avatarView.setImageBitmap(bmp);
		activity.showToast("头像修改成功！");
	}
}
