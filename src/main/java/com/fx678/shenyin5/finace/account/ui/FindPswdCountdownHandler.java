/*
 * Drives the resend-code countdown of the find-password screen. Each message 898 lowers the stored
 * "timeback2" count and shows it on the button. When the count can go no lower, the button is
 * restored and the activity's task is cancelled.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.R;

class FindPswdCountdownHandler extends Handler {

	final MXXXXFindPswdA activity;

	FindPswdCountdownHandler(MXXXXFindPswdA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 898:
			// Example: starting from 3, two ticks show 2 and then 1; the third tick finds 1, which
			// is not above 1, and re-enables the button.
			if (activity.sp.getInt("timeback2", 0) > 1) {
				activity.sp
						.edit()
						.putInt("timeback2",
								activity.sp.getInt("timeback2", 0) - 1)
						.commit();
				activity.sendCodeButton.setClickable(false);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_clickable_off);
				activity.sendCodeButton.setText(activity.sp.getInt("timeback2", 0) + "秒后可重新获取");
			} else {
				activity.sp.edit().putLong("timeback2_start2", 0).commit();
				activity.sendCodeButton.setText("获取验证码");
				activity.sendCodeButton.setClickable(true);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_clickable_on);
				activity.task.cancel();
			}
		}
	}
}
