/*
 * Hosts two tabs for closing an order, a market close and a limit close, and each tab's fragment
 * receives this activity's intent extras. A broadcast with a custom action finishes the activity,
 * which lets other screens dismiss it. The receiver is registered in onCreate and released in
 * onDestroy. An intent extra "type" of "limitclose" opens the limit tab instead of the first one.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.trading.closeorder.CloseOrderFragment;
import com.fx678.shenyin5.finace.trading.closeorder.LimitOrderFragment;

public class TCloseOrderA extends BaseActivity {
    private FragmentTabHost tabHost;
    private BR_TabHostClose closeReceiver;
    private IntentFilter filter;

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset stop the receiver from being unregistered twice, which would
        // throw IllegalArgumentException.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradeclose);

        closeReceiver = new BR_TabHostClose(this);
        filter = new IntentFilter();
        filter.addAction("android.intent.action.fx678trading.tmainclose");
        this.registerReceiver(closeReceiver, filter);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // setup must run before any addTab call; the selected tab's fragment is placed in the
        // tradeCloseArea container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tradeCloseArea);

        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator("市价平仓")),
                CloseOrderFragment.class, this.getIntent().getExtras());

        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator("指价平仓")),
                LimitOrderFragment.class, this.getIntent().getExtras());

        // Tab 0 stays selected for any other value, including a missing extra.
        String type = this.getIntent().getStringExtra("type");
        if ("limitclose".equals(type)) {
            tabHost.setCurrentTab(1);
        }
    }

    private View createTabIndicator(String title) {
        // Inflated with no parent, because the tab widget attaches the view itself when the spec
        // is added.
        View view = LayoutInflater.from(this).inflate(R.layout.tmain_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_img);
        textView.setText(title);
        return view;
    }


    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Static, so it holds no implicit outer reference; the activity to finish is passed in
     * explicitly and kept for the receiver's lifetime.
     */
    public static class BR_TabHostClose extends BroadcastReceiver {
        final TCloseOrderA activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }

        public BR_TabHostClose(TCloseOrderA owner) {
            activity = owner;
        }
    }
}
