/*
 * Wraps a caller-owned ProgressDialog: the show step makes it ignore the back key, and the dismiss
 * step does nothing when it is already hidden.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.app.ProgressDialog;

/**
 * Shows and hides the progress dialog of a screen's background task.
 */
public class ToolHelper {

    public void showProgress(ProgressDialog dialog, String message) {
        dialog.setMessage(message);
        // Not cancelable, so the back key cannot hide it before dismissProgress.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissProgress(ProgressDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
