/*
 * Each timer run posts message 898 to the screen's handler, which moves the countdown off the
 * timer's own thread onto that handler's thread.
 */
package com.fx678.shenyin5.finace.account.ui;

import java.util.TimerTask;

class FindPswdTimerTask extends TimerTask {

	final MXXXXFindPswdA activity;
	
	FindPswdTimerTask(MXXXXFindPswdA activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(898);
	}
}
