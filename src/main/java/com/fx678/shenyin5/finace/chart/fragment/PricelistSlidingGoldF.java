/*
 * Hosts a gold price-list pager and its drawer of tab buttons. It follows the same flow as
 * PricelistSlidingF but keeps its own static mode, drawer views and drawerOpen, and uses that
 * class's wireDrawer for labelling. Outside flag_yb mode it loads four tabs. In flag_yb mode it
 * loads none, so unless tabList was filled earlier, wireDrawer hides every drawer button.
 * onDestroyView resets mode to "hq", and onViewCreated wires GoldTabPagerAdapter and
 * GoldTabPageChangeListener without recording analytics.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.m1010.listener.ConfigNewsListener;
import com.fx678.shenyin5.finace.m1010.view.SlidingTabLayout;
import com.fx678.shenyin5.finace.mxxxx.settings.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PricelistSlidingGoldF extends Fragment implements OnClickListener {


    /**
     * Separate from PricelistSlidingF.mode; only "flag_yb" changes behaviour here.
     */
    public static String mode = "hq";
    public static boolean isLoaded = false;
    /**
     * Flipped only by onClick and this class's receiver; while it is true, a toggle closes the
     * drawer.
     */
    static boolean drawerOpen = true;
    static ScrollView scrollView;
    static DrawerLayout drawerLayout;
    //要切换的fragment id
    private int[] tabIds = new int[]{
            2131558740, 2131558741, 2131558742, 2131558743, 2131558744, 2131558745, 2131558746, 2131558747,
            2131558750, 2131558751, 2131558752, 2131558753, 2131558754, 2131558755, 2131558756, 2131558757, 2131558758,
            2131558759, 2131558760, 2131558761, 2131558762, 2131558763, 2131558764, 2131558765, 2131558766, 2131558767,
            2131558768, 2131558769, 2131558770
    };
    ConfigNewsListener listener;
    ArrayList<Map<String, String>> tabList;
    int selectedIndex = -1;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;


    /**
     * Any failure to cast the host to ConfigNewsListener is rethrown as ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ConfigNewsListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement ConfigNewsListener");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view;
        // No tab list is built for flag_yb, so tabList keeps any earlier value and is null on a
        // first creation.
        if (mode.equals("flag_yb")) {
            view = layoutInflater.inflate(R.layout.fragment_pricelist_sliding_custom, viewGroup, false);
        } else {
            loadTabs();
            view = layoutInflater.inflate(R.layout.fragment_pricelist_sliding, viewGroup, false);
        }
        viewPager = (ViewPager) view.findViewById(R.id.pricelist_viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        scrollView = (ScrollView) view.findViewById(R.id.drawer);
        // With the four gold tabs, price_tab_0 and tabIds[0] to tabIds[2] get labels and tabIds[3]
        // to tabIds[28] are hidden.
        PricelistSlidingF.wireDrawer(view, tabIds, tabList, this);
        return view;
    }

    /**
     * Page order: index 0 is SGE, reached from price_tab_0, followed by WGJS, TJPME and PMEC.
     */
    public synchronized void loadTabs() {
        tabList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("_key", "SGE");
        map.put("_name", "上海黄金");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "WGJS");
        map.put("_name", "黄金");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "TJPME");
        map.put("_name", "津贵所");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "PMEC");
        map.put("_name", "广贵所");
        tabList.add(map);
    }


    /**
     * Width of the default display in pixels; onViewCreated passes half of it to setTitleOffset.
     */
    private int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }

    public void onResume() {

        super.onResume();
        // Runs after onViewCreated has forced night mode on, then applies the stored setting and
        // binds the strip to the pager again.
        if (tabLayout != null && viewPager != null) {
            if (AppSettings.isNightMode(getActivity())) {
                tabLayout.setNightMode(true);
                tabLayout.setBackgroundColor(getResources().getColor(R.color.night));
                viewPager.setBackgroundColor(getResources().getColor(R.color.night));
            } else {
                tabLayout.setNightMode(false);
                tabLayout.setBackgroundColor(getResources().getColor(R.color.titlebar));
                viewPager.setBackgroundColor(getResources().getColor(R.color.titlebar));
            }
            tabLayout.setViewPager(viewPager);
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager.setAdapter(new GoldTabPagerAdapter(this, this));
        // Limits below 1 are raised to 1 by ViewPager, so each neighbouring page is still kept.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setNightMode(true);
        tabLayout.setTitleOffset(getScreenWidth() / 2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new GoldTabPageChangeListener(this));
        tabLayout.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int targetIdx = -1;
        // The last matching id wins, and an unknown id maps to page 0, which is the price_tab_0
        // page.
        for (int i = 0; i < tabIds.length; i++) {
            if (id == tabIds[i]) {
                targetIdx = i;
            }
        }
        int index = targetIdx + 1;
        // The toggle uses drawerOpen rather than the drawer's own state and is skipped in flag_yb
        // mode.
        if (!mode.equals("flag_yb")) {
            if (drawerOpen) {
                drawerLayout.closeDrawer(scrollView);
            } else {
                drawerLayout.openDrawer(scrollView);
            }
            drawerOpen = !drawerOpen;
        }
        viewPager.setCurrentItem(index);
    }

    public void onDestroyView() {
        // Resets this class's mode so the next instance loads the four gold tabs unless a caller
        // sets mode again.
        PricelistSlidingGoldF.mode = "hq";
        super.onDestroyView();
    }

    /**
     * Same toggle as PricelistSlidingF's receiver but on this class's statics, so it moves only
     * the drawer of the most recently created PricelistSlidingGoldF view.
     */
    public static class PriceListDrawReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.fx678.shenyin5.finace.a1006.receiver.close".equals(action)) {
                if (mode.equals("flag_yb")) return;

                if (drawerOpen) {
                    drawerLayout.closeDrawer(scrollView);
                } else {
                    drawerLayout.openDrawer(scrollView);
                }
                drawerOpen = !drawerOpen;
            }

        }
    }

}
