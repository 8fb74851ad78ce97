/*
 * Handles the codes RankingA posts: 900 shows a short toast saying loading failed and to retry
 * later, and 902 redraws the list through refreshList. Other codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RankingMessageHandler extends Handler {
  final RankingA ranking;

  RankingMessageHandler(RankingA owner) {
    ranking = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 900:
        Toast.makeText(ranking.getApplicationContext(), "数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
        break;
    case 902:
        ranking.refreshList();
        if ((ranking.rankings != null) && (ranking.rankings.size() == 0));
        break;
    default:
        break;
    }
  }
}
