/*
 * Trading account login screen. It validates the username and password, runs a login task, and on
 * an OK reply stores the remembered credentials and opens TMainA with the username, token,
 * real/simulated flag and market code. Two checkboxes control what is remembered; they are backed
 * by flags in the "tlogin_config" preferences and restored in onCreate. Other buttons start a
 * RegisterTask or a FindPasswordTask, and handleSaveResponse fills the form from a JSON reply that
 * carries an account. validateInput must run first, because it sets the username and password
 * fields that handleLoginResult later saves and forwards.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.trading.account.AccountStore;
import com.fx678.shenyin5.finace.trading.server.ErrorMessages;
import com.fx678.shenyin5.finace.trading.server.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TLoginA extends BaseActivity {
    private EditText usernameInput;
    private EditText passwordInput;
    CheckBox rememberUsername;
    private CheckBox rememberPassword;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    boolean usernameFlag;
    boolean passwordFlag;
    boolean realFlag;
    String username;
    String password;
    private RadioGroup marketGroup;
    LoadingDialogHelper loadingHelper;

    String marketCode;
    private String[] marketNames;
    private String[] marketCodes;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a51_trade_login);

        String content = this.getIntent().getStringExtra("content");
        if (content != null) {
            Toast.makeText(TLoginA.this, content, Toast.LENGTH_SHORT).show();
        }
        realFlag = true;
        loadingHelper = new LoadingDialogHelper();

        // Copies every configured market's name and code into parallel arrays, indexed the same
        // way as AccountStore.
        int marketSize = AccountStore.getMarketCount(this);
        marketNames = new String[marketSize];
        marketCodes = new String[marketSize];
        for (int i = 0; i < marketSize; i++) {
            marketNames[i] = AccountStore.getMarketName(this, i);
            marketCodes[i] = AccountStore.getMarketCode(this, i);
        }

        usernameInput = (EditText) findViewById(R.id.usernameInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        usernameLayout = (TextInputLayout) findViewById(R.id.username_input_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.password_input_layout);
        usernameLayout.setErrorEnabled(true);
        passwordLayout.setErrorEnabled(true);

        // Defaults to the first market, so at least one market must be configured; with none,
        // index 0 is out of bounds.
        marketCode = marketCodes[0];
        AccountStore.selectMarket(this, 0);

        // Opened with MODE_MULTI_PROCESS, so values written by another process are reread.
        prefs = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);
        String username = prefs.getString("trading_username", "");
        String password = prefs.getString("trading_password", "");

        usernameFlag = prefs.getBoolean("username_flag", false);
        passwordFlag = prefs.getBoolean("password_flag", false);

        rememberUsername = (CheckBox) findViewById(R.id.remember_username);
        // The listeners are attached before setChecked below, so restoring a saved flag that
        // differs from the checkbox's current state also reaches them.
        CompoundButton.OnCheckedChangeListener rememberOcl = new RememberCheckListener(this);
        rememberUsername.setOnCheckedChangeListener(rememberOcl);

        rememberPassword = (CheckBox) findViewById(R.id.remember_password);
        CompoundButton.OnCheckedChangeListener autoLoginOcl = new AutoLoginCheckListener(this);
        rememberPassword.setOnCheckedChangeListener(autoLoginOcl);

        rememberUsername.setChecked(usernameFlag);
        rememberPassword.setChecked(passwordFlag);

        // The stored username is shown when either flag is set; the password is filled only when
        // passwordFlag is set.
        if (usernameFlag) {
            usernameInput.setText(username);
        }
        if (passwordFlag) {
            usernameInput.setText(username);
            passwordInput.setText(password);
        }

        marketGroup = (RadioGroup) findViewById(R.id.tlogin_market);
        marketGroup.setOnCheckedChangeListener(new LoginTypeListener(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // back nav_button
            case 2131558732:
                this.finish();
                break;

            case R.id.h1_3_account_select:
                this.startAccountTask();
                break;

            case R.id.a51_register:
                this.startBindTask();
                break;

            case R.id.a51_login:
                // Login starts only when both fields are filled and the network is available, and
                // the keyboard is hidden first.
                if (this.validateInput()) {
                    if (loadingHelper.isNetworkAvailable(this)) {
                        loadingHelper.hideKeyboard(this, view);
                        this.startLoginTask();
                    } else {
                        loadingHelper.showNetworkError(this);
                    }
                }
                break;
        }

    }

    /**
     * Clears old errors, then reads the trimmed text into the fields that handleLoginResult uses
     * later. Only one error shows at a time, so an empty username hides a missing password.
     */
    private Boolean validateInput() {
        Boolean validated = true;
        usernameLayout.setError(null);
        passwordLayout.setError(null);
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();

        if (username.equals("")) {
            usernameLayout.setError("账号不能为空！");
            validated = false;

        } else if (password.equals("")) {
            passwordLayout.setError("密码不能为空！");
            validated = false;
        }

        return validated;
    }

    private void startLoginTask() {
        LoginVerifyTask loginVerifyTask = new LoginVerifyTask(this);
        // From Honeycomb on, execute runs tasks one at a time; the thread pool lets this task run
        // alongside others. The three empty strings are the task's parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loginVerifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            loginVerifyTask.execute("", "", "");
        }
    }

    /**
     * A null result is ignored. A reply that starts with OK counts as success, and the token is
     * everything from index 3 on, so for "OK abcd" the token is "abcd" and the character after OK
     * is dropped. Any other text goes through ErrorMessages, which turns a known code into a
     * message and returns other text unchanged.
     */
    void handleLoginResult(String loginResult) {
        if (loginResult != null) {
            if ("".equals(loginResult)) {
                Toast.makeText(TLoginA.this, "未取得数据", Toast.LENGTH_SHORT).show();

            } else if (loginResult.indexOf("OK") == 0) {
                // Both flags are always written, but a cleared flag leaves previously stored
                // values in place; onCreate reads the flags to decide whether to show them.
                editor = prefs.edit();
                if (passwordFlag) {
                    editor.putString("trading_username", username);
                    editor.putString("trading_password", this.password);
                }
                if (usernameFlag) {
                    editor.putString("trading_username", username);
                }
                editor.putBoolean("username_flag", usernameFlag);
                editor.putBoolean("password_flag", passwordFlag);
                editor.commit();

                Intent successIntent = new Intent(TLoginA.this, TMainA.class);
                successIntent.putExtra("username", username);
                successIntent.putExtra("token", loginResult.substring(3, loginResult.length()));
                successIntent.putExtra("real_simu_flag", realFlag);
                successIntent.putExtra("marketcode", marketCode);
                startActivity(successIntent);

            } else if ("Account is OnLine.".equals(loginResult)) {
                Toast.makeText(TLoginA.this, "账号已登陆，请尝试重新登录", Toast.LENGTH_SHORT).show();
            } else {
                ErrorMessages errorMessages = new ErrorMessages();
                this.showToast(errorMessages.errorMessage(loginResult));
            }
        }
    }

    private void startAccountTask() {
        RegisterTask registerTask = new RegisterTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            registerTask.execute("", "", "");
        }
    }

    final void handleSaveResponse(String saveResult) {
        // Null, empty or unparseable replies, and replies missing any key read below, all end in
        // the same no-data toast.
        if (saveResult == null || "".equals(saveResult)) {
            Toast.makeText(TLoginA.this, "未取得数据", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jObj = new JSONObject(saveResult);
                // A code of "0" fills the form with the returned account and password, checks both
                // remember boxes and also shows the password as the error text under the password
                // field. Any other code shows the server's msg.
                if ("0".equals(jObj.getString("code"))) {
                    Toast.makeText(TLoginA.this, "妥善保存好您的账号和密码", Toast.LENGTH_SHORT).show();
                    usernameInput.setText(jObj.getString("trade_user"));
                    passwordInput.setText(jObj.getString("trade_password"));
                    rememberUsername.setChecked(true);
                    rememberPassword.setChecked(true);
                    passwordLayout.setError("密码：" + jObj.getString("trade_password"));
                } else {
                    Toast.makeText(TLoginA.this, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(TLoginA.this, "未取得数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startBindTask() {
        FindPasswordTask findPasswordTask = new FindPasswordTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findPasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            findPasswordTask.execute("", "", "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
