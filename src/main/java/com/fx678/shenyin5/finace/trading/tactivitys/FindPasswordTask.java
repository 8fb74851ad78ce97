/*
 * Runs a password recovery request for TLoginA off the UI thread. onPreExecute shows a progress
 * dialog, the background step sends the stored username, password, market code and device id
 * through TradingClient.findPassword, and onPostExecute hides the dialog and hands the server's
 * reply string to login.handleSaveResponse.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

class FindPasswordTask extends AsyncTask<String, Integer, String> {
    private TradingClient tradeService;
    private ProgressDialog progressDialog;
    final TLoginA login;

    FindPasswordTask(TLoginA owner) {
        login = owner;
    }

    @Override
    protected void onPreExecute() {
        // A new client is built for each run with the current marketCode. login.loadingHelper only
        // shows and hides the dialog.
        this.progressDialog = new ProgressDialog(login);
        this.tradeService = new TradingClient(login.getApplicationContext(), login.marketCode);
        login.loadingHelper.showLoading(this.progressDialog, "找回密码中...");
    }

    /**
     * Credentials are read through LoginChecker rather than from login.username and
     * login.password.
     */
    protected String recoverPassword(String... params) {
        return this.tradeService.findPassword(LoginChecker.getUsername(login), LoginChecker.getPassword(login), login.marketCode, CommonUtils.getDeviceId(login));
    }

    /**
     * Runs on the UI thread; the dialog goes away first, then the reply is processed.
     */
    protected void showRecoverResult(String result) {
        login.loadingHelper.dismissLoading(this.progressDialog);
        login.handleSaveResponse(result);
    }

    @Override
    protected String doInBackground(String[] params) {
        return recoverPassword(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showRecoverResult(result);
    }
}
