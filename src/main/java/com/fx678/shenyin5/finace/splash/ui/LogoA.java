/*
 * Runs the splash fade with two threads sharing the fields alpha and state. A timer thread lowers
 * alpha through fadeStep, and a Handler bound to the main looper copies alpha onto both logos.
 * Meanwhile an AsyncTask fills adverts. When alpha reaches zero, fadeStep builds the MainA intent,
 * and beforeMain may wrap it. The first-launch flag comes from a preference that onCreate sets
 * once, together with night mode.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.home.ui.HomeGuideA;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.main.ui.MainA;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

/**
 * Splash screen: fades both logos out, then opens MainA with the home advert if it has loaded
 * (through the guide at the first launch, or through a stored launch advert).
 */
public class LogoA extends BaseActivity {

    ImageView topLogo, bottomLogo;// 输出显示图片的ImageView

    /**
     * Created in initViews on the UI thread, so messages that fadeStep posts from the timer thread
     * are handled on the main thread.
     */
    private Handler handler;

    int alpha = 255;// 透明度初始值，完全不透明

    /**
     * 当前状态 [0：准备动画，1：开始动画，2：结束]
     */
    int state = 0;

    /**
     * Written by AdvertLoadTask when it finishes; if the fade ends first, it is still null and no
     * advert is passed on.
     */
    List<AdvertItem> adverts = null;

    /** Set when this launch is the first, which shows the guide before the dashboard. */
    boolean firstLaunch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(2130903054);

        // The flag is unset only on the first run: night mode is switched on once, and the flag is
        // saved so later launches skip this block. firstLaunch then routes to the guide.
        if (!isNightModeSet()) {
            LoginChecker.setNightMode(this, true);
            setNightModeSet();
            firstLaunch = true;
        }

        // Loading starts before the timer, so the list has the whole 500 ms wait plus the fade to
        // arrive.
        loadAdverts();

        // Views and the handler must exist before the timer thread starts, because its first
        // fadeStep already uses the handler.
        initViews();

        new Thread(new LogoTimerTask(this)).start();

    }

    private void initViews() {
        topLogo = (ImageView) findViewById(R.id.top_image);
        topLogo.setAlpha(alpha);

        bottomLogo = (ImageView) findViewById(R.id.bottom_slogan);
        bottomLogo.setAlpha(alpha);

        handler = new LogoHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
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
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * Called from the timer thread on each tick. Starting from 255, alpha reaches 0 on the 51st
     * call, which comes about 500 + 50 × 50 = 3000 ms after start. Setting state to 2 ends the
     * timer loop after this call.
     */
    public void fadeStep() {
        // 透明度改变步伐
        alpha -= 5;

        if (alpha <= 0) {
            state = 2;

            Intent it = new Intent(this, MainA.class);
            // CLEAR_TOP removes any activities above an existing MainA in the task instead of
            // stacking a second one.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 准备 参数
            Bundle bd = new Bundle();
            // This is null when the list has not arrived or holds no matching entry.
            bd.putSerializable("advertising", findStartAdvert());
            it.putExtras(bd);
            startActivity(beforeMain(it));
            finish();
        }

        // Also runs on the final step, so both logos get the last alpha value.
        handler.sendMessage(handler.obtainMessage());
    }

    /**
     * At the first launch the guide comes before the dashboard; at a later one, the launch advert
     * stored for this screen size. Both open the dashboard themselves when they end, passing on
     * the dashboard's extras.
     */
    private Intent beforeMain(Intent main) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width then height in pixels, for example "1080x1920". It is also the suffix of every
        // advert preference key.
        String screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
        if (firstLaunch) {
            // putExtras(main) copies the dashboard's extras, including the advert, so the guide
            // can pass them on.
            return new Intent(this, HomeGuideA.class).putExtra("come4", "logo").putExtras(main);
        }
        // A launch advert counts as stored only when the value under "key" plus the size equals
        // the size itself. A missing entry reads as "" and falls through to main.
        if (screenSize.equals(getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS).getString("key" + screenSize, ""))) {
            return new Intent(this, StartAdvertA.class).putExtra("screen_size", screenSize).putExtras(main);
        }
        return main;
    }

    /**
     * Returns the first item whose key is ADVERT_HOME_G1, or null.
     */
    private AdvertItem findStartAdvert() {
        if (adverts != null) {
            for (int i = 0; i < adverts.size(); i++) {
                if (adverts.get(i).getKey().equals("ADVERT_HOME_G1"))
                    return adverts.get(i);
            }
        }
        return null;
    }

    private void loadAdverts() {
        AdvertLoadTask task = new AdvertLoadTask(this);
        // From Honeycomb on, execute queues tasks on one serial executor, so the thread pool keeps
        // this task from waiting behind others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        else
            task.execute("", "", "");
    }

    private boolean isNightModeSet() {
        SharedPreferences sp = getSharedPreferences("htsetting", Context.MODE_MULTI_PROCESS);
        // True once any earlier launch has run setNightModeSet.
        return sp.getBoolean("firstset_nightmode_V3.0.2", false);
    }

    private void setNightModeSet() {
        SharedPreferences sp = getSharedPreferences("htsetting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("firstset_nightmode_V3.0.2", true);
        // commit writes synchronously, so the flag is saved before this launch goes on.
        editor.commit();
    }

}
