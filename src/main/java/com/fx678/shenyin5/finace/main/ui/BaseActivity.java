/*
 * Base activity that styles the status bar and toolbar each time a layout is set. A top-level
 * activity installs the toolbar as its action bar and tints the status bar unless the static flag
 * is set. An activity hosted in a TabBaseActivity only pads one view so its content clears the
 * translucent bar that the tab host made. showToast goes through getHostContext, so a subclass
 * that overrides that method changes the toast's context.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.DensityUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity{

    /**
     * Static, so setting it affects every later setContentView in any BaseActivity; when true,
     * top-level screens skip the default primary-dark tint.
     */
    public static boolean statusBarTintEnabled = false ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // getParent() is non-null only for an activity embedded in a host such as a TabActivity.
        if( this.getParent() == null ) {
            // 设置沉浸状态栏和toolbar的color
            initToolbar() ;
            if( statusBarTintEnabled == false ) {
                applyStatusBarColor(R.color.primary_dark);
            }
        }else if ( this.getParent() instanceof TabBaseActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // 在Tab中时为状态栏留出空间
            ViewGroup vg = (ViewGroup) this.findViewById(2131558543) ;
            // Layouts without that view are left unpadded.
            if( vg != null ) {
                vg.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    /**
     * 沉浸状态栏
     * @param statusColor
     */
    public void applyStatusBarColor(@NonNull int statusColor){
        // Below KitKat the translucent flag is not set, but the tint manager below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // statusColor is a color resource id, which the tint manager resolves.
        tintManager.setStatusBarTintResource( statusColor );
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 供子类覆盖的空方法
     */
    public void onContentReady(){
        //子类负责实现
    }

    /**
     * 获取宿主Context
     * @return
     */
    public Context getHostContext(){
        return this ;
    }

    protected void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // When the layout has no R.id.toolbar nothing is installed, so getSupportActionBar is used
        // only after setSupportActionBar has given it a toolbar.
        if( toolbar != null ){
            setSupportActionBar(toolbar);
            // 绘制返回按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // 隐藏标题栏的显示
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void showToast(String text){
        Toast.makeText(getHostContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
