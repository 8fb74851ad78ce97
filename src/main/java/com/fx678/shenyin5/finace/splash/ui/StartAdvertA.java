/*
 * Shows the launch advert stored for this screen size, then moves on to MainA. initAdvert reads
 * the advert's fields from preferences keyed by the size. It loads the image either from a local
 * file via message 950 or from its address with Glide, and starts a one-second countdown via 951.
 * Skip text, back, a left fling, the end of the countdown, an unreadable image or a missing entry
 * all send 925, which goToMain handles. A single tap instead opens both MainA and a web page for
 * the advert.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.LinkOpener;
import com.fx678.shenyin5.finace.a0000.tools.AdvertUtil;
import com.fx678.shenyin5.finace.main.ui.MainA;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

/**
 * 启动广告页
 */
public class StartAdvertA extends Activity {

    private String version, screenSize;

    private String title, imageUrl, url, time, oldAdvertKey;

    private TextView skipText;

    /**
     * Built as size + "v" + version + ".png"; for example, version "3" at 1080x1920 gives
     * "1080x1920v3.png".
     */
    String imageFile;

    /**
     * Number of one-second ticks left, parsed from the stored time string; empty or null gives 0
     * and no wait.
     */
    int countdown = 0; // 剩余倒计时秒数

    /**
     * Whether onPause stopped the countdown, so that onResume starts it again.
     */
    boolean countdownPaused;

    ImageView adImage;
    Bitmap adBitmap;

    /**
     * Created at field initialisation on the UI thread, so all its messages run on the main
     * looper.
     */
    Handler handler = new StartAdvertHandler(this);

    SharedPreferences prefs;

    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new StartAdvertGestureListener(this);

    private LinkOpener linkOpener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which Android enforces for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(2130903044);

        // The detector must exist before any touch reaches onTouchEvent.
        initGesture();

        Bundle extras = getIntent().getExtras();
        // LogoA's beforeMain supplies screen_size when it opens this page.
        screenSize = extras.getString("screen_size");
        linkOpener = new LinkOpener();

        adImage = (ImageView) findViewById(R.id.top_image);
        initAdvert();
    }

    private void initAdvert() {
        skipText = (TextView) findViewById(R.id.skip_text);
        skipText.setOnClickListener(new StartAdvertClickListener(this));

        prefs = getSharedPreferences("com.fx678.finance.ad", MODE_MULTI_PROCESS);
        // Repeats LogoA's check on the stored size; if the entry is gone, the page leaves at once
        // through 925.
        if (screenSize.equals(prefs.getString("key" + screenSize, ""))) {
            title = prefs.getString("title" + screenSize, "");
            imageUrl = prefs.getString("image_url" + screenSize, "");
            url = prefs.getString("url" + screenSize, "");
            time = prefs.getString("time" + screenSize, "");
            version = prefs.getString("v" + screenSize, "");
            oldAdvertKey = prefs.getString("key_old_adv" + screenSize, "");

            imageFile = screenSize + "v" + version + ".png";

            long freeSpace = AdvertUtil.getFreeSpace();

            // time must be a decimal integer string.
            if (time != null && !time.equals(""))
                countdown = Integer.parseInt(time);
            else
                countdown = 0;

            // Falls back to the network when storage is unavailable or AdvertUtil reports 20000 or
            // less free space; otherwise 950 reads the saved file.
            if (!AdvertUtil.isStorageAvailable(this) || freeSpace <= 20000) {// 本地不可用时从网络加载图片
                Glide.with(this).load(imageUrl).placeholder(2130838277).into(adImage);
            } else {
                handler.sendEmptyMessage(950);// 开始加载广告页
            }
            // The countdown starts whichever way the image loads.
            handler.sendEmptyMessage(951);// 开始数 秒
        } else {
            handler.sendEmptyMessage(925);
        }
    }

    /**
     * Removes all three pending message kinds first, so a queued tick or a second 925 cannot start
     * MainA again after this one.
     */
    final void goToMain() {
        handler.removeMessages(925);
        handler.removeMessages(951);
        handler.removeMessages(950);

        // Passes on the extras LogoA put in, including the advert for the dashboard.
        Intent it = new Intent(this, MainA.class).putExtras(getIntent());
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);

        finish();

        // Called right after startActivity and finish, replacing the default transition with a
        // fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onResume(this);
        // Restarts one second after returning; the remaining count is kept, not reset.
        if (countdownPaused) {
            countdownPaused = false;
            handler.sendEmptyMessageDelayed(951, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPause(this);
        // The countdown stops while the page is hidden, so that it does not open MainA from the
        // background.
        countdownPaused = handler.hasMessages(951);
        // hasMessages was checked before this removal, so only a countdown still pending is
        // resumed later.
        handler.removeMessages(951);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back leaves for MainA the same way as skip, rather than only closing this page.
        handler.sendEmptyMessage(925);
    }

    public void onClick(View v) {

        // Only the id in the first case skips; any other view is ignored.
        switch (v.getId()) {
            case 2131558500:
                handler.sendEmptyMessage(925);
                break;
            default:
                break;
        }

    }

    /**
     * MainA is started before the web page, so the web page sits on top and going back from it
     * lands in MainA. Unlike goToMain, no CLEAR_TOP flag is set.
     */
    public void openAdvertPage() {
        handler.removeMessages(925);
        handler.removeMessages(951);
        handler.removeMessages(950);

        startActivity(new Intent(this, MainA.class).putExtras(getIntent()));

        com.umeng.analytics.MobclickAgent.onEvent(this, "ADVERT_LAUNCH");

        Intent intent = new Intent(this, WebView_baseA.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        startActivity(intent);

        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, whose result is returned as handled or not.
        return gestureDetector.onTouchEvent(event);
    }

    private void initGesture() {
        gestureDetector = new GestureDetector(this, gestureListener);
        gestureDetector.setOnDoubleTapListener(new StartAdvertDoubleTapListener(this));
    }

}
