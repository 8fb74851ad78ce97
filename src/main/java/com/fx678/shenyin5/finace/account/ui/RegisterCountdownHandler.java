/*
 * Counts down the resend-code wait of the register screen on message 898. The remaining seconds
 * are stored in the "timeback" preference and re-read after each decrement to label the button.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.R;

class RegisterCountdownHandler extends Handler {

	final MXXXXRegisterA activity;

	RegisterCountdownHandler(MXXXXRegisterA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 898:
			if (activity.preferences.getInt("timeback", 0) > 1) {
				activity.preferences
						.edit()
						.putInt("timeback",
								activity.preferences.getInt("timeback", 0) - 1)
						.commit();
				activity.sendCodeButton.setClickable(false);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_clickable_off);
				activity.sendCodeButton.setText(activity.preferences.getInt(
						"timeback", 0) + "秒后可重新获取");
			} else {
				// Zeroing "timeback_start" and cancelling the timer ends the countdown. "timeback"
				// itself keeps its last value of 1 or less.
				activity.preferences.edit().putLong("timeback_start", 0).commit();
				activity.sendCodeButton.setText("获取验证码");
				activity.sendCodeButton.setClickable(true);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_clickable_on);
				activity.timer.cancel();
			}
		}
	}
}
