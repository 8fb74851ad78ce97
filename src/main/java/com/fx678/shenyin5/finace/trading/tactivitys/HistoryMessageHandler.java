/*
 * Handles the codes Tab_HistoryA posts: 902 redraws the list through refreshList, and 900 shows a
 * short toast saying loading failed and to retry later. Other codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HistoryMessageHandler extends Handler {
  final Tab_HistoryA history;

  HistoryMessageHandler(Tab_HistoryA owner) {
    history = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 902 :
        history.refreshList();
        if ((history.historyRecords != null) && (history.historyRecords.size() == 0)){

        }
        break;
    case 900 :
        Toast.makeText(history.getApplicationContext(), "数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
        break;
    default:
        break;
    }
  }
}
