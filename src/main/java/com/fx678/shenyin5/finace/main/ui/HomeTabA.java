/*
 * Sets up a two-tab TabHost in which each tab runs a whole activity from an Intent rather than a
 * view.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.account.ui.MXXXXListA;
import com.fx678.shenyin5.finace.home.ui2.Tab_Home2015A;

/**
 * The 2015 home: its tabs are the news home and the "my" hub, each of which sends Back here.
 */
public class HomeTabA extends TabBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_tabs);
        TabHost tabHost = getTabHost();
        // Added first, so the home tab is the one selected when the screen opens; the tag strings
        // are the names TabHost.setCurrentTabByTag takes.
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator(getString(R.string.tab_home))
                .setContent(new Intent(this, Tab_Home2015A.class)));
        tabHost.addTab(tabHost.newTabSpec("my").setIndicator(getString(R.string.tab_my))
                .setContent(new Intent(this, MXXXXListA.class)));
    }
}
