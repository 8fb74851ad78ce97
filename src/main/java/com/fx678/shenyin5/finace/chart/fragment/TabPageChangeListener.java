/*
 * On each page change, stores the index in fragment.selectedIndex and hands that tab's "_name" to
 * fragment.listener. position indexes tabList, so tabList and the pager's pages must stay in step.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.support.v4.view.ViewPager;

/**
 * Tells the host the name of the tab now shown, for its title.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PricelistSlidingF fragment;

    TabPageChangeListener(PricelistSlidingF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedIndex = position;
        fragment.listener.notifyQuote(fragment.tabList.get(position).get("_name"));
    }
}
