/*
 * Hosts the trading screens of a logged-in trading account as tabs inside a TabHost. Three tabs
 * are activities run by a LocalActivityManager, and the fourth is a plain view filled by a
 * fragment. Every tab receives this screen's extras. A static reference to the live instance lets
 * exit() end trading from anywhere in the package. A receiver switches to the first tab when
 * another tab reports a successful market order. A timer is scheduled when the screen is created
 * and cancelled when it is destroyed.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.trading.closeorder.OpenOrdersFragment;

import java.util.Timer;

/**
 * The trading main screen of a logged-in trading account: tabs for order data, the price list,
 * pending orders and history, each given this screen's extras (username, token, marketcode). While
 * it is open a timer starts the heartbeat service, which keeps the session on the trade server.
 */
public class TMainA extends BaseActivity {
    /**
     * Heartbeat period in milliseconds: 20000 ms is one run every 20 s.
     */
    static final long HEARTBEAT_MILLIS = 20000;
    /**
     * Newest created instance, read by the static exit(); onDestroy clears it only if it still
     * points at the instance being destroyed.
     */
    private static TMainA current;

    Intent heartBeatIntent;
    String username;
    String token;
    String marketCode;
    /**
     * Built once per instance with this screen as its argument.
     */
    final Handler heartBeatHandler = new HeartBeatHandler(this);
    private Timer heartBeatTimer;
    private LocalActivityManager activityManager;
    TabHost tabHost;
    private TextView titleView;
    private BR_MarketOpenOK marketOpenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmain);
        // Set before anything else, so that exit() always reaches the newest screen, even if an
        // older one is still being torn down.
        current = this;
        username = getIntent().getStringExtra("username");
        token = getIntent().getStringExtra("token");
        marketCode = getIntent().getStringExtra("marketcode");
        titleView = (TextView) findViewById(R.id.tmain_title);

        // The tab activities live in this manager, so every lifecycle callback below must be
        // forwarded to it; dispatchCreate runs before setup because setup takes the manager.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(activityManager);
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        // putExtras copies every extra of this screen's intent, so each tab reads username, token
        // and marketcode itself; tabs are indexed in the order added, so this one is tab 0.
        addTab("tab1", "持仓", new Intent(this, Tab_TOrderdataA.class).putExtras(getIntent()));
        addTab("tab2", "行情", new Intent(this, TPriceListA.class).putExtras(getIntent()));
        // This tab's content is a view, not an activity; the fragment committed below fills it.
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(createTabIndicator("指价单"))
                .setContent(R.id.open_orders_area));
        addTab("tab4", "历史", new Intent(this, Tab_HistoryA.class).putExtras(getIntent()));
        OpenOrdersFragment openOrders = new OpenOrdersFragment();
        // The fragment gets the same extras as the activity tabs.
        openOrders.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.open_orders_area, openOrders).commit();

        marketOpenReceiver = new BR_MarketOpenOK();
        // TPriceListA broadcasts this same action after a successful order; the receiver is
        // unregistered in onDestroy.
        registerReceiver(marketOpenReceiver, new IntentFilter("android.intent.action.fx678trading.tmainchangehost"));
        heartBeatTimer = new Timer();
        // Delay 0 makes the first run happen at once, then one run every HEARTBEAT_MILLIS.
        heartBeatTimer.schedule(new HeartBeatTimerTask(this), 0, HEARTBEAT_MILLIS);
    }

    private void addTab(String tag, String title, Intent content) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(createTabIndicator(title)).setContent(content));
    }

    private View createTabIndicator(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.tmain_tab, null);
        ((TextView) view.findViewById(R.id.tab_name)).setText(title);
        return view;
    }

    /** Colours the title with the colour resource colorId. */
    void setTabTitle(int colorId) {
        titleView.setTextColor(getResources().getColor(colorId));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tmain_exit) {
            exit();
        }
    }

    /** Leaves trading: the open close-order screens and this screen finish. */
    static void exit() {
        // Does nothing when no instance is live, for example after onDestroy has cleared current.
        if (current != null) {
            current.sendBroadcast(new Intent("android.intent.action.fx678trading.tmainclose"));
            current.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit() so that it also sends the close broadcast, just as the exit
        // button does.
        exit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes on whether this screen is finishing, so the tab activities can finish with it.
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityManager.dispatchDestroy(isFinishing());
        // Without this, the timer thread would keep scheduling heartbeat tasks after the screen is
        // gone.
        heartBeatTimer.cancel();
        unregisterReceiver(marketOpenReceiver);
        // A newer instance may already have replaced current; it must not be cleared.
        if (current == this) {
            current = null;
        }
    }

    /** An order went through (changehost=marketopenok): the order data tab shows the positions. */
    public class BR_MarketOpenOK extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant comes first, so a missing extra (null) simply does not match.
            if ("marketopenok".equals(intent.getStringExtra("changehost"))) {
                // Index 0 is the first tab added, the order data tab.
                tabHost.setCurrentTab(0);
            }
        }
    }
}
