package com.fx678.shenyin5.finace.home.ui2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Two-page adapter of AdFragment instances. Each gets its page index under the "position"
 * argument.
 */
class HomePagerAdapter extends FragmentPagerAdapter {
    final Tab_Home2015A home;
    /**
     * Fragment Manager.
     */
    FragmentManager fragmentManager;

    public HomePagerAdapter(Tab_Home2015A host, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.home = host;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {

        AdFragment newFrament = new AdFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        newFrament.setArguments(args);

        return newFrament;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, and the ad indicator needs a button for each.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position + "";
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged discard and re-create both pages.
        return POSITION_NONE;
    }

}
