/*
 * Registers an account for TLoginA off the UI thread. onPreExecute shows a progress dialog and
 * builds a TradingClient for the current market code, the background step sends the username,
 * password, market code and device id to register, and onPostExecute hides the dialog and hands
 * the reply to login.handleSaveResponse, the same handler FindPasswordTask uses.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

class RegisterTask extends AsyncTask<String, Integer, String> {
    private TradingClient tradeService;
    private ProgressDialog progressDialog;
    final TLoginA login;

    RegisterTask(TLoginA owner) {
        login = owner;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(login);
        this.tradeService = new TradingClient(login.getApplicationContext(), login.marketCode);
        login.loadingHelper.showLoading(this.progressDialog, "注册中...");
    }

    /**
     * Credentials are read through LoginChecker rather than from login.username and
     * login.password, which LoginVerifyTask uses.
     */
    protected String registerAccount(String... params) {
        return this.tradeService.register(LoginChecker.getUsername(login), LoginChecker.getPassword(login), login.marketCode, CommonUtils.getDeviceId(login));
    }

    protected void onRegisterResult(String result) {
        login.loadingHelper.dismissLoading(this.progressDialog);
        login.handleSaveResponse(result);
    }

    @Override
    protected String doInBackground(String[] params) {
        return registerAccount(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onRegisterResult(result);
    }
}
