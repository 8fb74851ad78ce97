/*
 * Base for tab-hosting activities. Each setContentView also makes the status bar translucent on
 * KitKat and later and tints it with the primary-dark color. Child activities extending
 * BaseActivity detect this parent and pad their content by the status-bar height.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.annotation.TargetApi;
import android.app.TabActivity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.fx678.shenyin5.finace.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 该类作为TabActivity的基类
 * 封装一些通用的逻辑
 */
public class TabBaseActivity extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Unlike in BaseActivity, no static flag gates this, so tinting always follows setting the
        // content.
        applyStatusBarColor(R.color.primary_dark);
    }

    /**
     * 沉浸状态栏
     * @param statusColor
     */
    public void applyStatusBarColor(@NonNull int statusColor){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource( statusColor );
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Setting or clearing only this bit keeps the window's other flags, and setAttributes
            // applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
