/*
 * Lets the user change their nickname: the save menu item runs validateName, then submitName
 * starts a ChangeNameTask in the background, and onNamePosted handles the ApiResult. On success
 * the returned name is written to the shared "tlogin_config" preferences under "name" and the
 * screen closes. On failure the message is shown under the input, or a network toast appears. The
 * same preferences file is read and written by the other account screens here.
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
 * 昵称修改界面
 */
public class MXXXXChangeName extends BaseActivity {

    private TextInputLayout nameLayout;
    private EditText nameInput;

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
        // The inflated menu supplies action_setting_save, the only item handled here besides the
        // home arrow.
        getMenuInflater().inflate(R.menu.menu_usersetting_save, menu); // 增加一个保存按钮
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
                // Nothing is submitted when the field is empty; the error stays under the input
                // and the item still counts as handled.
                if (validateName())
                    submitName(nameInput.getText().toString());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validateName() {
        if (nameInput.getText().toString() == null || "".equals(nameInput.getText().toString())) {
            nameLayout.setError("不能为空"); // 设置错误提示
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_name_a);

        nameInput = (EditText) findViewById(R.id.name_input);
        nameLayout = (TextInputLayout) findViewById(R.id.name_layout);
        nameLayout.setErrorEnabled(true); // 允许显示错误提示

        dataHelper = new ToolHelper();
        progressDialog = new ProgressDialog(this);
        // MODE_MULTI_PROCESS makes the file reload when opened, so values written by other screens
        // or processes are seen here; the file holds username, password and name for the account
        // screens.
        sp = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS); // 标识可以被多个进程共享
    }

    @SuppressLint("NewApi")
    private void submitName(String name) {
        ChangeNameTask task = new ChangeNameTask(this);
        // 版本适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, execute() runs tasks one at a time on a serial executor, so the
            // thread pool is used to start this task without queueing behind others; the two empty
            // strings fill the remaining parameters.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, name, "", "");
        } else {
            task.execute(name, "", "");
        }
    }

    /**
     * A null result is ignored and a code of "0" counts as success; otherwise a null message is
     * taken as a connection problem and any other message becomes the field error.
     */
    void onNamePosted(ApiResult result) {
        if (result != null) {
            if ("0".equals(result.getCode())) {
                Toast.makeText(MXXXXChangeName.this, "昵称修改成功", Toast.LENGTH_SHORT).show();
                // commit() writes the returned name synchronously before finish(), so MXXXXListA
                // shows it the next time it resumes.
                sp.edit().putString("name", result.getData().getName()).commit();
                finish();
            } else {
                if (result.getMessage() == null) {
                    Toast.makeText(MXXXXChangeName.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    nameLayout.setError(result.getMessage()); // 设置错误提示
                }
            }
        }
    }
}
