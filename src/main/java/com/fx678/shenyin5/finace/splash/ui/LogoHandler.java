/*
 * On each message, whatever it holds, copies LogoA's current alpha to both logo views on the UI
 * thread and has them redraw.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 欢迎页绘制
 */
class LogoHandler extends Handler {
    final LogoA logo;

    LogoHandler(LogoA logo) {
        this.logo = logo;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        logo.topLogo.setAlpha(logo.alpha);
        logo.topLogo.invalidate();

        logo.bottomLogo.setAlpha(logo.alpha);
        logo.bottomLogo.invalidate();
    }
}
