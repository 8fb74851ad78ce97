/*
 * Shows the account entry and the settings list. onResume refreshes the username and avatar from
 * the "tlogin_config" preferences each time the screen becomes visible, and onClick routes each
 * button to a login or user screen, another activity through ActionUtil, a web page, or a market
 * or update action. Login state is decided locally by isLoggedIn from the stored username and
 * password, the same values the password screens write. Back presses are handed to the parent
 * activity.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.ImageUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fx678.shenyin5.finace.m1010.ui.ShouCangA;
import com.fx678.shenyin5.finace.m1011.ui.AboutA;
import com.fx678.shenyin5.finace.m1011.ui.HelpA;
import com.fx678.shenyin5.finace.m1011.ui.SuggestA;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

/**
 * 登陆/用户信息/设置
 */
public class MXXXXListA extends BaseActivity {

    private CircleImageView avatarView;
    private TextView usernameView;
    private SharedPreferences sp;

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Runs on every resume, so a name saved by MXXXXChangeName shows up when the user comes
        // back here.
        if(isLoggedIn()){
            usernameView.setText(sp.getString("name", ""));
            // The default image is set first, so a failed or skipped avatar load below still
            // leaves a valid picture instead of the previous one.
            avatarView.setImageResource(R.drawable.ic_default_avatar); // 无头像时的默认图片
            // An avatar URL of "0" skips the file load; any other value loads the bitmap from the
            // local avatar path, and the default stays when that returns null.
            if(!"0".equals(LoginChecker.getAvatarUrl(getHostContext()))){
                MyApplication.logger.log("native image -> " + LoginChecker.getAvatarPath(getHostContext()));
                Bitmap avatar = ImageUtils.loadBitmap(getHostContext(), LoginChecker.getAvatarPath(getHostContext()));
                if(avatar != null) {
                    avatarView.setImageBitmap(avatar);
                }
            }
        }else{
            usernameView.setText("未登录");
            avatarView.setImageResource(R.drawable.ic_default_avatar); // 加载默认图片
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so it comes before the layout is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_list_a);
        usernameView = (TextView) findViewById(R.id.text_view_username);
        avatarView = (CircleImageView) findViewById(R.id.image_view_avatar);
        sp = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);
    }

    /**
     * Logged in means both the stored username and password are non-empty; if either is empty, the
     * screen shows 未登录 and the login button goes to MXXXXLoginA.
     */
    private boolean isLoggedIn(){
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        return !"".equals(username) && !"".equals(password);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(isLoggedIn()){
                    startActivity(new Intent(this, MXXXXUserA.class));
                }else{
                    startActivity(new Intent(this, MXXXXLoginA.class));
                }
                break;
            case R.id.button_settings:
                // The string tags passed with the other activities and web pages are handed to
                // ActionUtil unchanged.
                ActionUtil.openActivity(getHostContext(), MXXXXSettingA.class);
                break;
            case R.id.button_collect:
                ActionUtil.openActivity(getHostContext(), "COLLECT", ShouCangA.class);
                break;
            case R.id.button_suggestion:
                ActionUtil.openActivity(getHostContext(), "FEEDBACK", SuggestA.class);
                break;
            case R.id.button_help:
                ActionUtil.openActivity(getHostContext(), "CONTACT", HelpA.class);
                break;
            case R.id.button_about:
                ActionUtil.openActivity(getHostContext(), "ABOUT", AboutA.class);
                break;
            case R.id.servial: // 功能介绍
                ActionUtil.openWeb(getHostContext(), "M_ABOUT_UPDATE", "功能介绍", "http://pages.example/static/app/app_introduce.php");
                break;
            case R.id.client_reccommond: // 应用推荐
                ActionUtil.openWeb(getHostContext(), "M_ABOUT_UPDATE", "应用推荐", "http://pages.example/static/app/app_recommend.php");
                break;
            case R.id.statement:
                ActionUtil.openWeb(getHostContext(), "M_ABOUT_STATEMENT", "声明条款", "http://pages.example/static/disclaimer/disclaimer.html");
                break;
            case R.id.button_market:
                ActionUtil.openMarket(getHostContext());
                break;
            case R.id.button_update:
                ActionUtil.checkUpdate(getHostContext());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the parent activity hosting this one, so the container decides what back
        // does.
        getParent().onBackPressed();
    }
}
