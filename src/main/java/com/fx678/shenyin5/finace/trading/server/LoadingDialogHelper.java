/*
 * Stateless UI helpers for the trading screens: a connectivity check and its error toast, hiding
 * the soft keyboard, and showing and dismissing a ProgressDialog that the caller owns. Callers
 * pair showLoading with dismissLoading around each background request.
 */
package com.fx678.shenyin5.finace.trading.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Shows and hides the trading screens' progress dialogs, and checks the network first.
 */
public class LoadingDialogHelper {

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline, as does an active network that is still connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNetworkError(Context context) {
        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    /** Hides the keyboard that the view's form opened, before a request starts. */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showLoading(ProgressDialog dialog, String message) {
        dialog.setMessage(message);
        // Non-cancelable, so Back cannot close the dialog. Only dismissLoading does, so a task
        // that never reaches it leaves the dialog on screen.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissLoading(ProgressDialog dialog) {
        // The isShowing check makes a second dismiss a no-op.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
