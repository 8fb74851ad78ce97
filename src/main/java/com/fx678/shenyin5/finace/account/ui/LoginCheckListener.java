package com.fx678.shenyin5.finace.account.ui;

import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class LoginCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MXXXXLoginA activity;

	LoginCheckListener(MXXXXLoginA activity) {
		this.activity = activity;
	}

	/**
	 * phoneLogin is true for phone login and false for account login; other ids leave it
	 * unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.phone_checked:
			activity.phoneLogin = true;
			break;
		case R.id.account_checked:
			activity.phoneLogin = false;
			break;
		default:
			break;
		}
	}
}
