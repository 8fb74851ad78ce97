/*
 * Builds the gold tabs' pager from the fragment's tabList and the class-wide
 * PricelistSlidingGoldF.mode, both handed to TabPagerAdapter.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.view.View;

/**
 * The gold tabs' quote lists.
 */
class GoldTabPagerAdapter extends TabPagerAdapter {

    GoldTabPagerAdapter(PricelistSlidingGoldF fragment, View.OnClickListener drawerListener) {
        super(fragment, fragment.tabList, PricelistSlidingGoldF.mode);
    }
}
