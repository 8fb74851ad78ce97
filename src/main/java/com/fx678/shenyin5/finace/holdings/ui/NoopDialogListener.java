/*
 * Dialog click listener that takes no action, for buttons that need nothing beyond the dialog's
 * own handling.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final HoldingsScreen screen;

	NoopDialogListener(HoldingsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
