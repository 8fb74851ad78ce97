/*
 * Lets a logged-in user change their password: the save item runs validateInputs, which checks the
 * old password against the copy kept in the "tlogin_config" preferences, then submitPassword
 * passes only the new password to a ChangePswdTask. onPasswordChanged handles the ApiResult. On
 * success it stores the returned password back into the preferences and closes; on failure it
 * shows the error under the new-password field. The stored password is what validateInputs
 * compares against and is also part of the login check in MXXXXListA, so the write on success
 * keeps both in step.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ToolHelper;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;

/**
 * 密码修改界面
 */
public class MXXXXChangePswd extends BaseActivity {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private TextInputLayout oldPasswordLayout;
    private TextInputLayout newPasswordLayout;

    ProgressDialog progressDialog;
    ToolHelper dataHelper;
    SharedPreferences sp;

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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_usersetting_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_setting_save:
                if (validateInputs())
                    submitPassword(newPasswordInput.getText().toString());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks stop at the first failure, in this order: old password empty, old password differing
     * from the stored "password" value, new password empty. For example, with "abc" stored and
     * "abd" typed, the old field shows 与原密码不符 and the new field is not looked at. With no stored
     * password the default "" never equals a non-empty entry, so validation cannot pass.
     */
    private boolean validateInputs() {
        if (oldPasswordInput.getText().toString() == null || "".equals(oldPasswordInput.getText().toString())) {
            oldPasswordLayout.setError("不能为空"); // 设置错误提示
            return false;
        } else {
            if (!sp.getString("password", "").equals(oldPasswordInput.getText().toString())) {
                oldPasswordLayout.setError("与原密码不符");
                return false;
            }
        }

        if (newPasswordInput.getText().toString() == null || "".equals(newPasswordInput.getText().toString())) {
            newPasswordLayout.setError("不能为空"); // 设置错误提示
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_password_a);

        dataHelper = new ToolHelper();
        progressDialog = new ProgressDialog(this);
        sp = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);

        oldPasswordInput = (EditText) findViewById(R.id.old_password_input);
        newPasswordInput = (EditText) findViewById(R.id.new_password_input);

        oldPasswordLayout = (TextInputLayout) findViewById(R.id.old_password_layout);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.new_password_layout);
        oldPasswordLayout.setErrorEnabled(true);
        newPasswordLayout.setErrorEnabled(true);
    }

    @SuppressLint("NewApi")
    private void submitPassword(String password) {
        ChangePswdTask task = new ChangePswdTask(this);
        // 版本适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Runs on the shared thread pool from Honeycomb on, not the default serial executor;
            // the new password is the only real parameter.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, password, "", "");
        } else {
            task.execute(password, "", "");
        }
    }

    void onPasswordChanged(ApiResult result) {
        if (result != null) {
            if ("0".equals(result.getCode())) {
                Toast.makeText(MXXXXChangePswd.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                // commit() writes the returned password before finish(), so the next old-password
                // check compares against it.
                sp.edit().putString("password", result.getData().getPassword()).commit();
                finish();
            } else {
                if (result.getMessage() == null) {
                    Toast.makeText(MXXXXChangePswd.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    // Server messages go under the new-password field, not the old one.
                    newPasswordLayout.setError(result.getMessage()); // 设置错误提示
                }
            }
        }
    }
}
