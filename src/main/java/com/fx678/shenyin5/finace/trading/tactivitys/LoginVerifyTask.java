/*
 * Checks the user's credentials with the trading server off the UI thread. onPreExecute opens a
 * progress dialog and builds a TradingClient for the current market code, the background step
 * calls login with login.username and login.password, and onPostExecute closes the dialog and
 * passes the reply to login.handleLoginResult.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fx678.shenyin5.finace.trading.server.TradingClient;

/**
 * An AsyncTask runs only once, so each login attempt needs a new instance.
 */
class LoginVerifyTask extends AsyncTask<String, Integer, String> {
    private TradingClient tradeService;
    private ProgressDialog progressDialog;
    final TLoginA login;

    LoginVerifyTask(TLoginA owner) {
        login = owner;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(login);
        this.tradeService = new TradingClient(login.getApplicationContext(), login.marketCode);
        login.loadingHelper.showLoading(this.progressDialog, "登录验证中...");
    }

    protected String verifyLogin(String... params) {
        return this.tradeService.login(login.username, login.password);
    }

    protected void onLoginVerified(String result) {
        login.loadingHelper.dismissLoading(this.progressDialog);
        login.handleLoginResult(result);
    }

    @Override
    protected String doInBackground(String[] params) {
        return verifyLogin(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onLoginVerified(result);
    }
}
