/*
 * Switches the tab title and the bar backgrounds of TMainA whenever the selected tab changes.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.TabHost;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
  final TMainA main;

  MainTabChangeListener(TMainA owner) {
    main = owner;
  }

  @Override
  public void onTabChanged(String tabId) {
    // Only tab2 with a logged-in user gets buttombar2 and maintabsbars3; any other tab, or tab2
    // while logged out, gets buttombar and maintabsbars2 and the other title id.
    if (("tab2".equals(tabId)) && (LoginChecker.isLoggedIn(main))) {
      main.findViewById(R.id.buttomtab).setBackgroundResource(R.drawable.buttombar2);
        main.setTabTitle(2131493341);
        main.findViewById(android.R.id.tabs).setBackgroundResource(R.drawable.maintabsbars3);
    } else {
        main.setTabTitle(2131493340);
        main.findViewById(R.id.buttomtab).setBackgroundResource(R.drawable.buttombar);
        main.findViewById(android.R.id.tabs).setBackgroundResource(R.drawable.maintabsbars2);
    }
  }
}
