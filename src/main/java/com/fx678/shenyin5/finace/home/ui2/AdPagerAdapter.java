/*
 * Feeds the home screen's ad pager two AdFragment pages and keeps each shown page a fresh
 * instance. instantiateItem swaps out whatever the base class found or built, and getItemPosition
 * forces that swap for both pages on every data change.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

/**
 * Two-page adapter of AdFragment instances. Each gets its page index under the "position"
 * argument.
 */
class AdPagerAdapter extends FragmentPagerAdapter {
    final Tab_Home2015A home;
    /**
     * Fragment Manager.
     */
    FragmentManager fragmentManager;

    public AdPagerAdapter(Tab_Home2015A host, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.home = host;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Always returns a new AdFragment. The fragment the base class finds or creates is committed
     * at once (else its pending add would show it beside the new one), then removed, and the new
     * one is added to the same container under its tag, so later tag lookups find the new one.
     * A reload's new adapter thus takes the pages from the old pager. commitAllowingStateLoss does
     * not throw after state is saved, and executePendingTransactions applies the change at once.
     * Any failure is swallowed, and the new fragment is still returned.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Built before the try, so it is returned even when the swap fails.
        AdFragment newFragment = new AdFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        newFragment.setArguments(args);

        try {
            // The base class finds the page's fragment by tag, or makes one through getItem,
            // inside a transaction it has not yet committed.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            finishUpdate(container);
            String tag = fragment.getTag();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.add(container.getId(), newFragment, tag);
            fragmentTransaction.attach(newFragment);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } catch (Exception ex) {

        }
        return newFragment;
    }

    @Override
    public Fragment getItem(int position) {

        // Called only from the base class's instantiateItem, whose result is then swapped out, so
        // this instance is never the one returned.
        AdFragment newFragment = new AdFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        newFragment.setArguments(args);

        return newFragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, and the ad indicator needs a button for each.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index as text: "0" and "1".
        return position + "";
    }

    @Override
    public void notifyDataSetChanged() {
        // Only calls the base class; getItemPosition decides what a change does.
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged discard and re-create both pages.
        return POSITION_NONE;
    }

}
