/*
 * Answers the cancel dialog's item list: item 0 asks the owning CancelOrderClickListener to send
 * the cancel request, and any other item does nothing.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.content.DialogInterface;

// 对话框中各选项的监听类
class CancelDialogListener implements DialogInterface.OnClickListener {

	final CancelOrderClickListener owner;

	CancelDialogListener(CancelOrderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 撤销指价单
			// 调用撤单服务
			owner.confirmCancel();
			break;
		default:
			break;
		}
	}

}
