/*
 * Supplies a ViewPager with one new HomeFragment per page. Each fragment is told its page index
 * and the screen it was opened from. The page count is read from HomeFragment's static count
 * field.
 */
package com.fx678.shenyin5.finace.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fx678.shenyin5.finace.home.ui.HomeFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private String source;

    public HomePagerAdapter(FragmentManager fm, String source) {
        super(fm);
        this.source = source;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet, so the arguments must be attached here, before the fragment is added.
        Fragment fragment=new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("come4",source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return HomeFragment.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page has a title.
        return null;
    }
}
