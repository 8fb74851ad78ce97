/*
 * Fills the guide pager with a HomePagerAdapter and passes on the intent's "come4" extra, which is
 * null when the intent lacks it.
 */
package com.fx678.shenyin5.finace.home.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.home.adapter.HomePagerAdapter;

/**
 * Hosts the first-launch guide pages, which the splash opens at the first launch only.
 */
public class HomeGuideA extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_guide);
        ((ViewPager) findViewById(R.id.guide_pager)).setAdapter(
                new HomePagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("come4")));
    }
}
