/*
 * onCreate finds the inputs, enables error text on both layouts and registers LoginCheckListener,
 * which switches phoneLogin. onClick dispatches by view id: the login button runs validateInputs,
 * which copies the fields into username and password, and only then login, which starts LoginTask.
 * onLoginResult reads those same username and password fields when it saves the session, so they
 * hold the values checked at the last press, not the current text.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ToolHelper;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.model.UserInfo;
import com.fx678.shenyin5.finace.mxxxx.util.PhoneValidator;

/**
 * 登录界面: logs in to the app's account with a phone number or an account name, and links to
 * register and find password. A good login is kept in prefs tlogin_config and the screen closes.
 */
public class MXXXXLoginA extends BaseActivity {

    private EditText usernameInput;
    private EditText passwordInput;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;

    String username;
    String password;
    ToolHelper dataHelper;
    ProgressDialog progressDialog;
    /** True for phone login, false for account login (LoginCheckListener). */
    boolean phoneLogin = true;

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_login_a);

        dataHelper = new ToolHelper();
        progressDialog = new ProgressDialog(this);

        usernameInput = (EditText) findViewById(R.id.login_username);
        passwordInput = (EditText) findViewById(R.id.login_password);
        usernameLayout = (TextInputLayout) findViewById(R.id.username_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.password_layout);
        usernameLayout.setErrorEnabled(true);
        passwordLayout.setErrorEnabled(true);
        ((RadioGroup) findViewById(R.id.login_type)).setOnCheckedChangeListener(new LoginCheckListener(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                if (validateInputs()) {
                    login();
                }
                break;
            case R.id.button_register:
                startActivity(new Intent(this, MXXXXRegisterA.class));
                break;
            case R.id.button_find_password:
                startActivity(new Intent(this, MXXXXFindPswdA.class));
                break;
        }
    }

    private boolean validateInputs() {
        // The username is trimmed but the password is not, so leading or trailing spaces in a
        // password are kept.
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString();
        // Both errors are cleared first, so only the first failing check shows an error.
        usernameLayout.setError(null);
        passwordLayout.setError(null);
        if ("".equals(username)) {
            usernameLayout.setError("账号不能为空！");
            return false;
        } else if (phoneLogin && !PhoneValidator.isMobileNumber(username)) {
            usernameLayout.setError("非手机号");
            return false;
        } else if ("".equals(password)) {
            passwordLayout.setError("密码不能为空！");
            return false;
        }
        return true;
    }

    @SuppressLint("NewApi")
    private void login() {
        LoginTask task = new LoginTask(this);
        // From Honeycomb on, execute runs tasks one at a time, so the thread pool is asked for
        // explicitly; the three empty strings are the task's params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
    }

    /**
     * A good login keeps the session (username, password, name, user_id, token, avatar) in prefs
     * and closes the screen; otherwise the server's message is shown.
     */
    void onLoginResult(ApiResult result) {
        // "0".equals keeps a null code from throwing; such a result falls to the failure branches.
        if ("0".equals(result.getCode())) {
            UserInfo user = result.getData();
            // MODE_MULTI_PROCESS makes other processes that open tlogin_config reload it and see
            // the new session.
            SharedPreferences.Editor editor = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS).edit();
            editor.putString("username", username);
            editor.putString("password", password);
            editor.putString("name", user.getName());
            editor.putString("user_id", user.getUserId());
            editor.putString("token", user.getToken());
            editor.putString("avatar", user.getAvatar());
            // commit writes before finish runs, so a screen that reads tlogin_config next sees the
            // session.
            editor.commit();
            showToast("登录成功");
            finish();
        } else if (result.getMessage() == null) {
            showToast("登录失败，网络连接异常");
        } else {
            passwordLayout.setError(result.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
