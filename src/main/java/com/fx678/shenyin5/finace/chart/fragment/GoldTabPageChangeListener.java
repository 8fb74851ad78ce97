/*
 * On each page change, records the new index in the fragment and passes that tab's "_name" entry
 * to the fragment's listener through notifyQuote.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.support.v4.view.ViewPager;

/**
 * Tells the host the name of the gold tab now shown, for its title.
 */
class GoldTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PricelistSlidingGoldF fragment;

    GoldTabPageChangeListener(PricelistSlidingGoldF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the callback, so the fragment already holds the new position
        // when notifyQuote runs.
        fragment.selectedIndex = position;
        fragment.listener.notifyQuote(fragment.tabList.get(position).get("_name"));
    }
}
