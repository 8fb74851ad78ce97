/*
 * Pager adapter over a fixed list of banner views, which Tab_Home2015A builds with three views or
 * one. Each page is the view itself: added to the pager on instantiate, removed on destroy, and
 * given a TopNewsClickListener for its position.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    final Tab_Home2015A home;
    private List<View> views;

    public BannerPagerAdapter(Tab_Home2015A home, List<View> views) {
        this.home = home;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position));
        views.get(position).setOnClickListener(new TopNewsClickListener(this, position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
