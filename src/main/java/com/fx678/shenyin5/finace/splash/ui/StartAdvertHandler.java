/*
 * Runs the advert page's steps on the UI thread by message code. 925 leaves for MainA. 951 is one
 * countdown tick that reschedules itself a second later until the count is used up. 950 reads the
 * saved image file.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.a0000.tools.AdvertUtil;

class StartAdvertHandler extends Handler {
    final StartAdvertA activity;

    StartAdvertHandler(StartAdvertA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 925:
                activity.goToMain();
                break;
            case 951:

                // A countdown of 3 ticks at 0 s, 1 s and 2 s and leaves at the tick at 3 s; 0 or
                // less leaves at once.
                if (activity.countdown > 0) {
                    activity.countdown--;
                    activity.handler.sendEmptyMessageDelayed(951, 1000);
                } else {
                    activity.handler.sendEmptyMessage(925);// 倒计时结束，跳到主页面
                }
                break;

            case 950:
                // readBitmap runs on the UI thread. A null result sends the page to MainA instead
                // of showing no image.
                activity.adBitmap = AdvertUtil.readBitmap(activity.imageFile);

                if (activity.adBitmap != null)
                    activity.adImage.setImageBitmap(activity.adBitmap);
                else
                    activity.handler.sendEmptyMessage(925);
                break;
            default:
                break;
        }
    }
}
