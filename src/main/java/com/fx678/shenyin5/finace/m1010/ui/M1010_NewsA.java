/*
 * Hosts NewsColumnFragment for one column group and sets the toolbar title from that group. As
 * DataLoadListener, it shows and hides the news_progress view when asked.
 */
package com.fx678.shenyin5.finace.m1010.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.m1010.fragment.NewsColumnFragment;

/**
 * The news screen: the columns of one column group as tabs (NewsColumnFragment). The group is
 * "1", the news, unless the extra OID_SUB_OTCBETA names another (the 2015 home gives "101", OTC).
 */
public class M1010_NewsA extends BaseActivity implements DataLoadListener {

    View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        progress = findViewById(R.id.news_progress);
        String oid = getIntent().getStringExtra("OID_SUB_OTCBETA");
        // With no extra, the group is "1". An extra of "101" is kept and switches the title to
        // news_otc; any other value shows news_title.
        if (oid == null) {
            oid = "1";
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText("101".equals(oid) ? R.string.news_otc : R.string.news_title);
        // On re-creation the fragment manager restores the fragment it already holds, so a new one
        // is added only on first creation, which avoids two stacked copies.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("oid", oid);
            args.putString("news_column", "0");
            NewsColumnFragment columns = new NewsColumnFragment();
            columns.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, columns).commit();
        }
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
