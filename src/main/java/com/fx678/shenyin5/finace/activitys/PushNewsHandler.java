/*
 * Handler bound to a PushNewsFA: on message 837 it opens a news detail using the message's string
 * object and the activity's title and publish time.
 */
package com.fx678.shenyin5.finace.activitys;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;

class PushNewsHandler extends Handler {
	final PushNewsFA activity;

	PushNewsHandler(PushNewsFA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 837:
			// A null or empty publish time is replaced by a timestamp from CommonUtils and written
			// back to the activity, so later messages reuse it.
			if (activity.publishTime == null || activity.publishTime.equals(""))
				activity.publishTime = CommonUtils.getTimestamp(activity.getHostContext());
			activity.openNewsDetail((String) msg.obj, activity.newsTitle, activity.publishTime, "");
			break;
		default:
			break;
		}
	}
	

}
