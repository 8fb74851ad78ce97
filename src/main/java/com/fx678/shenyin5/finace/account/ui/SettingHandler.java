/*
 * Handles messages for the settings screen. Codes 111 and 222 switch the push agent on and off,
 * and 886 unchecks the master switch when none of the three sub-options is checked.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.os.Handler;
import android.os.Message;

import com.umeng.message.PushAgent;

class SettingHandler extends Handler {

	final MXXXXSettingA activity;

	SettingHandler(MXXXXSettingA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			PushAgent.getInstance(activity.getApplicationContext()).enable();	
			break;
			
		case 222:
			PushAgent.getInstance(activity.getApplicationContext()).disable();
			break;
		case 886:
			if (!activity.optionA.isChecked() && !activity.optionB.isChecked() && !activity.optionC.isChecked()) {
				activity.masterOption.setChecked(false);
			}
			break;
		}
	}

 }
