/*
 * option binds each switch to a pref key: the key is kept as the view's tag, the saved state is
 * loaded with a default of on, and the activity becomes the switch's listener. onCheckedChanged
 * saves the new state under the tag and then queues a message on SettingHandler. The master switch
 * sends one of two codes by its new state, and an option sends a third code only when it is turned
 * off.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * 设置: the push switches. The master switch turns push on and off; when the three options are
 * all off, the master goes off too. The switches are kept in prefs tlogin_config.
 */
public class MXXXXSettingA extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    CompoundButton optionA;
    CompoundButton optionB;
    CompoundButton optionC;
    CompoundButton masterOption;
    private Handler handler = new SettingHandler(this);
    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_setting_a);
        sp = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);
        masterOption = option(R.id.push_master, "push_master");
        optionA = option(R.id.push_option_a, "push_option_a");
        optionB = option(R.id.push_option_b, "push_option_b");
        optionC = option(R.id.push_option_c, "push_option_c");
    }

    private CompoundButton option(int id, String key) {
        CompoundButton option = (CompoundButton) findViewById(id);
        option.setTag(key);
        // A switch that was never saved starts checked.
        option.setChecked(sp.getBoolean(key, true));
        // The listener is set after setChecked, so loading the saved state writes nothing and
        // sends no message.
        option.setOnCheckedChangeListener(this);
        return option;
    }

    @Override
    public void onCheckedChanged(CompoundButton option, boolean checked) {
        // commit finishes before the message is queued, so the pref already holds the new state
        // when the handler runs.
        sp.edit().putBoolean((String) option.getTag(), checked).commit();
        if (option == masterOption) {
            handler.sendEmptyMessage(checked ? 111 : 222);
        } else if (!checked) {
            handler.sendEmptyMessage(886);
        }
    }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
