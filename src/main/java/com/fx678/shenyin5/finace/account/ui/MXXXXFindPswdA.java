/*
 * Recovers a forgotten password by phone number in two steps. Send-code asks for a verification
 * code; find-password then submits phone and code and, on success, puts the returned password into
 * the password field. A successful code request starts a 90-second countdown whose start time is
 * stored in the "tlogin_config" preferences, so onResume can work out the remaining seconds and
 * restart the per-second FindPswdTimerTask. The single Timer lives from onCreate to onDestroy.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.NetworkUtils;
import com.fx678.shenyin5.finace.a0000.tools.ToolHelper;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.fx678.shenyin5.finace.mxxxx.util.PhoneValidator;

/**
 * 密码找回界面
 */
public class MXXXXFindPswdA extends BaseActivity {

    private EditText phoneInput;
    private EditText passwordInput;
    Button sendCodeButton;
    private EditText codeInput;
    private TextInputLayout phoneLayout;
    private TextInputLayout codeLayout;

    /**
     * The currently scheduled countdown task, kept so it can be cancelled before a new one is
     * scheduled, because a TimerTask cannot be scheduled twice.
     */
    TimerTask task;
    Handler handler = new FindPswdCountdownHandler(this);
    /**
     * Set by validatePhone and validateCode each time they run, so they hold the values last
     * checked before a request starts.
     */
    String phone;
    String code;
    ProgressDialog progressDialog;
    ToolHelper dataHelper;
    private boolean ready;
    private boolean rememberUsername;
    private boolean rememberPassword;
    SharedPreferences sp;
    private Timer timer;

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        if (sp.getLong("timeback2_start2", 0) > 0) {
            // Restarts the countdown only while the 90-second window is still open. Example:
            // started at 1000 s and now 1030 s, so 1090 > 1030 and timeback2 becomes 90 - 30 = 60.
            if (sp.getLong("timeback2_start2", 0) + 90 > System.currentTimeMillis() / 1000) {
                SharedPreferences.Editor spe = sp.edit();
                spe.putInt("timeback2", 90 - (int) (System.currentTimeMillis() / 1000 - sp.getLong("timeback2_start2", 0)));
                spe.commit();
                // Cancelling first keeps a single countdown ticking if onResume runs again while
                // the old task is still scheduled.
                if (task != null) {
                    task.cancel();
                }
                task = new FindPswdTimerTask(this);
                // The first run is immediate, then once a second on the Timer's background thread.
                timer.schedule(task, 0, 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops any scheduled countdown so it does not outlive the
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_find_password);
        String message = getIntent().getStringExtra("content");
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        ready = true;
        progressDialog = new ProgressDialog(this);
        dataHelper = new ToolHelper();
        timer = new Timer();

        phoneInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_new_password);
        sendCodeButton = (Button) findViewById(R.id.button_send_code);
        codeInput = (EditText) findViewById(R.id.login_verify_code);

        phoneLayout = (TextInputLayout) findViewById(R.id.account_layout);
        codeLayout = (TextInputLayout) findViewById(R.id.verify_code_layout);
        phoneLayout.setErrorEnabled(true);
        codeLayout.setErrorEnabled(true);

        sp = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        // The username is remembered by default and the password is not; remembering the password
        // also fills the username, so the phone field is filled when either flag is set.
        rememberUsername = sp.getBoolean("username_flag", true);
        rememberPassword = sp.getBoolean("password_flag", false);
        if (rememberUsername)
            phoneInput.setText(username);
        if (rememberPassword) {
            phoneInput.setText(username);
            passwordInput.setText(password);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back:
                finish();
                break;
            case R.id.button_send_code:
                // Because && stops at the first false, field errors are set before the network is
                // ever checked.
                if (validatePhone() && NetworkUtils.isNetworkAvailable(this)) {
                    requestCode();
                }
                break;
            case R.id.button_find_password:
                // Both fields are validated before any request; the keyboard is hidden only when
                // the reset is actually sent.
                if (validatePhone() && validateCode() && NetworkUtils.isNetworkAvailable(this)) {
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    resetPassword();
                }
                break;
        }
    }

    private boolean validatePhone() {
        phone = phoneInput.getText().toString().trim();
        // Checks run in order on the trimmed input: empty, then shorter than 11 characters (7
        // digits gives 位数错误), then PhoneValidator.isMobileNumber.
        if (phone.equals("")) {
            phoneLayout.setError("账号不能为空！");
            return false;
        } else if (phone.length() < 11) {
            phoneLayout.setError("位数错误");
            return false;
        } else if (!PhoneValidator.isMobileNumber(phone)) {
            phoneLayout.setError("非手机号");
            return false;
        }
        return true;
    }
    private boolean validateCode() {
        code = codeInput.getText().toString();
        // The code is not trimmed; 4 or more characters pass, so "12" fails and "12345" passes.
        if(code==null||code.equals("")){
            codeLayout.setError("验证码不能为空！");
            return false;
        }else if(code.length()<4){
            codeLayout.setError("4位验证码");
            return false;
        }
        return true;
    }

    //发送验证码
    @SuppressLint("NewApi")
    private void requestCode() {
        FindPswdCodeTask requestCode = new FindPswdCodeTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Both request tasks get three empty strings; the thread pool is used from Honeycomb
            // on instead of the serial executor.
            requestCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            requestCode.execute("", "", "");
        }
    }

    // 找回密码
    @SuppressLint("NewApi")
    private void resetPassword() {
        FindPswdResetTask reset = new FindPswdResetTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            reset.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            reset.execute("", "", "");
        }
    }

    /**
     * A null message is treated as a connection problem and nothing else happens. Otherwise the
     * message is always shown, and a code of "0" also stores a fresh window (timeback2 = 90, start
     * in seconds) and restarts the countdown, which lets onResume resume it later.
     */
    void onFindPasswordCodeRequested(ApiResult result) {
        if (result != null) {
            if (result.getMessage() == null) {
                Toast.makeText(MXXXXFindPswdA.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MXXXXFindPswdA.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if ("0".equals(result.getCode())) {
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putInt("timeback2", 90);
                    spe.putLong("timeback2_start2", System.currentTimeMillis() / 1000);
                    spe.commit();
                    if (task != null) {
                        task.cancel();
                    }
                    task = new FindPswdTimerTask(this);
                    timer.schedule(task, 0, 1000);
                }
            }
        }
    }

    void onFindPasswordReset(ApiResult result) {
        if (result != null) {
            if ("0".equals(result.getCode())) {
                // A success with a null password shows nothing; the field is filled only when a
                // password came back.
                if (result.getData().getPassword() != null) {
                    Toast.makeText(MXXXXFindPswdA.this, "密码找回成功，已显示", Toast.LENGTH_LONG).show();
                    passwordInput.setText(result.getData().getPassword());
                }
            } else {
                if (result.getMessage() == null) {
                    Toast.makeText(MXXXXFindPswdA.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MXXXXFindPswdA.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
