/*
 * Drives the fade on its own thread. It waits 500 ms once, moving state from 0 to 1, then calls
 * fadeStep every 50 ms until fadeStep sets state to 2. An interrupt is only logged, and the loop
 * continues.
 */
package com.fx678.shenyin5.finace.splash.ui;

/**
 * 欢迎页渐隐动画计时
 */
class LogoTimerTask implements Runnable {
    final LogoA logo;


    LogoTimerTask(LogoA logo) {
        this.logo = logo;
    }

    @Override
    public void run() {
        while (logo.state < 2) {
            try {
                if (logo.state == 0) {// 动画开始前先等待500ms
                    Thread.sleep(500);
                    logo.state = 1;
                } else {
                    Thread.sleep(50);
                }
                logo.fadeStep();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
