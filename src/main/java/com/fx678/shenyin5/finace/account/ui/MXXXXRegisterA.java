/*
 * Two requests share one screen. The send-code button checks the phone and the network and runs
 * RegisterCodeTask, and the register button also checks password and code and runs
 * RegisterSubmitTask. The validators fill phone, password and code before either task starts.
 * onRegisterCodeRequested and onRegisterSubmitted take the two results; a successful code request
 * saves its start time and calls startCountdown, which ticks RegisterTimerTask every second on
 * timer.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.NetworkUtils;
import com.fx678.shenyin5.finace.a0000.tools.ToolHelper;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.util.PhoneValidator;

import java.util.Timer;

/**
 * 注册界面: a phone number gets a code by SMS, then phone, password and code register the
 * account. The 60 s resend countdown is kept in prefs (timeback, timeback_start), so it goes on
 * when the screen is left and opened again.
 */
public class MXXXXRegisterA extends BaseActivity {

    private static final int COUNTDOWN_SECONDS = 60;

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private TextInputLayout phoneLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout codeLayout;
    Button sendCodeButton;

    String phone;
    String password;
    String code;
    ToolHelper dataHelper;
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    Handler handler = new RegisterCountdownHandler(this);
    /** One timer a countdown; the countdown handler cancels it when the count runs out. */
    Timer timer;

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Times are in whole seconds. Example: a start saved at 1000 and a current time of 1042
        // give elapsed 42, so the countdown restarts at 18. A start of 0 means no code was ever
        // requested, and 60 or more seconds means the countdown has run out.
        long start = preferences.getLong("timeback_start", 0);
        long elapsed = System.currentTimeMillis() / 1000 - start;
        if (start > 0 && elapsed < COUNTDOWN_SECONDS) {
            startCountdown(COUNTDOWN_SECONDS - (int) elapsed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer's thread, so no further tick runs for a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_register_a);

        dataHelper = new ToolHelper();
        progressDialog = new ProgressDialog(this);
        // Opened here because onResume, which runs after onCreate, reads it.
        preferences = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);

        phoneInput = (EditText) findViewById(R.id.register_phone);
        passwordInput = (EditText) findViewById(R.id.register_password);
        codeInput = (EditText) findViewById(R.id.register_code);
        phoneLayout = (TextInputLayout) findViewById(R.id.register_phone_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.register_password_layout);
        codeLayout = (TextInputLayout) findViewById(R.id.register_code_layout);
        phoneLayout.setErrorEnabled(true);
        passwordLayout.setErrorEnabled(true);
        codeLayout.setErrorEnabled(true);
        sendCodeButton = (Button) findViewById(R.id.button_send_code);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_send_code:
                // && short-circuits: a bad phone stops before the network check, and with no
                // network no task starts.
                if (validatePhone() && NetworkUtils.isNetworkAvailable(this)) {
                    execute(new RegisterCodeTask(this));
                }
                break;
            case R.id.button_register:
                // Checks run phone first, then password and code, then network; the first failure
                // stops the rest.
                if (validatePhone() && validatePasswordAndCode() && NetworkUtils.isNetworkAvailable(this)) {
                    execute(new RegisterSubmitTask(this));
                }
                break;
        }
    }

    private boolean validatePhone() {
        phone = phoneInput.getText().toString().trim();
        if (!PhoneValidator.isMobileNumber(phone)) {
            phoneLayout.setError("非手机号");
            return false;
        }
        phoneLayout.setError(null);
        return true;
    }

    /**
     * A code shorter than 4 characters after trimming is refused and longer ones pass; for example
     * " 123 " trims to 3 characters and fails.
     */
    private boolean validatePasswordAndCode() {
        password = passwordInput.getText().toString();
        code = codeInput.getText().toString().trim();
        if ("".equals(password)) {
            passwordLayout.setError("密码不能为空！");
            return false;
        } else if (code.length() < 4) {
            codeLayout.setError("4位验证码");
            return false;
        }
        return true;
    }

    @SuppressLint("NewApi")
    private static void execute(AsyncTask<String, Void, ApiResult> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
    }

    private void startCountdown(int seconds) {
        // timeback holds the seconds this countdown starts from: 60 for a fresh request, fewer
        // when onResume picks up a running one.
        preferences.edit().putInt("timeback", seconds).commit();
        // Any running timer is cancelled first, so a resume and a new request never leave two
        // timers ticking.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // A delay of 0 gives the first tick at once, then one every 1000 ms.
        timer.schedule(new RegisterTimerTask(this), 0, 1000);
    }

    void onRegisterCodeRequested(ApiResult result) {
        if ("0".equals(result.getCode())) {
            showToast(result.getMessage());
            // Saved in seconds, the same unit onResume subtracts from.
            preferences.edit().putLong("timeback_start", System.currentTimeMillis() / 1000).commit();
            startCountdown(COUNTDOWN_SECONDS);
        } else {
            // A null message is taken as a network failure.
            showToast(result.getMessage() == null ? "网络连接异常" : result.getMessage());
        }
    }

    void onRegisterSubmitted(ApiResult result) {
        if ("0".equals(result.getCode())) {
            showToast("注册成功，请登录");
            finish();
        } else {
            showToast(result.getMessage() == null ? "注册失败，网络连接异常" : result.getMessage());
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
