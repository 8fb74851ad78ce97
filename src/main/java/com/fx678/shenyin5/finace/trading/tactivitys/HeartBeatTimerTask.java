/*
 * Runs on the Timer's thread and only posts code 5655 to main.heartBeatHandler, which starts the
 * service.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import java.util.TimerTask;

class HeartBeatTimerTask extends TimerTask {
  final TMainA main;

  HeartBeatTimerTask(TMainA owner) {
    main = owner;
  }

  @Override
  public void run() {
    main.heartBeatHandler.sendEmptyMessage(5655);
  }
}
