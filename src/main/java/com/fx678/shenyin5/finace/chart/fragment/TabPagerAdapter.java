/*
 * Builds one PricelistFragment per entry of the tab list it is given. Each page's arguments tell
 * it which mode, which codes and which controller to use. Page count and titles come from the same
 * list.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;

import java.util.List;
import java.util.Map;

/**
 * One quote list a tab: the tab's exchange (its "_key") in the list controller, or the user's
 * custom list for the CUSTOM tab. The drawer's buttons (the click listener) pick a page too.
 */
class TabPagerAdapter extends FragmentPagerAdapter {

    private final Fragment host;
    private final List<Map<String, String>> tabs;
    private final String mode;

    /**
     * Takes the tabs from the sliding fragment's tabList and the mode from PricelistSlidingF's
     * static mode field.
     */
    TabPagerAdapter(PricelistSlidingF fragment, View.OnClickListener drawerListener) {
        this(fragment, fragment.tabList, PricelistSlidingF.mode);
    }

    TabPagerAdapter(Fragment host, List<Map<String, String>> tabs, String mode) {
        // The child fragment manager ties the pages to the host fragment rather than to the
        // activity.
        super(host.getChildFragmentManager());
        this.host = host;
        this.tabs = tabs;
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int position) {
        String key = tabs.get(position).get("_key");
        boolean custom = "CUSTOM".equals(key);
        Bundle args = new Bundle();
        args.putString("flag", mode);
        // The custom codes are read from the store when the page is built. The base adapter calls
        // getItem only for a page it does not yet hold, so a page already made keeps the codes it
        // first got.
        args.putString("selected", custom ? new CustomCodeStore(host.getActivity(), mode).getCodes() : key);
        args.putString("controller", custom ? "custom" : "list");
        PricelistFragment page = new PricelistFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).get("_name");
    }
}
