/*
 * Hosts a pager of price-list tabs and a slide-out drawer of buttons that jump to those tabs. The
 * static mode picks the tab set before the view is built: "flag_yb" loads the ten loadYbTabs
 * entries and the custom layout, and any other value loads the six loadTabs entries. onDestroyView
 * resets mode to "hq", so a caller must set it again before each creation. onCreateView stores the
 * drawer views in static fields, and onClick and PriceListDrawReceiver share those fields with
 * drawerOpen to toggle the drawer. onViewCreated attaches the pager adapter and tab strip.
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
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.m1010.listener.ConfigNewsListener;
import com.fx678.shenyin5.finace.m1010.view.SlidingTabLayout;
import com.fx678.shenyin5.finace.mxxxx.settings.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PricelistSlidingF extends Fragment implements OnClickListener {

    /**
     * Shared by every instance and by PriceListDrawReceiver. Only "flag_yb" is tested; any other
     * value gives the market tabs.
     */
    public static String mode = "hq";
    public static boolean isLoaded = false;
    /**
     * Starts true and is flipped only by onClick and the receiver; while it is true, a toggle
     * closes the drawer. Nothing in this class updates it when the drawer changes state any other
     * way.
     */
    static boolean drawerOpen = true;
    /**
     * Static so the broadcast receiver can reach the drawer; holds the views from the most recent
     * onCreateView of this class.
     */
    static ScrollView scrollView;
    static DrawerLayout drawerLayout;
    ConfigNewsListener listener;
    /**
     * Tab descriptors in page order, each a map with "_key" and "_name".
     */
    ArrayList<Map<String, String>> tabList;
    int selectedIndex = -1;
    //要切换的fragment id
    private int[] tabIds = new int[]{
            2131558740, 2131558741, 2131558742, 2131558743, 2131558744, 2131558745, 2131558746, 2131558747,
            2131558750, 2131558751, 2131558752, 2131558753, 2131558754, 2131558755, 2131558756, 2131558757, 2131558758,
            2131558759, 2131558760, 2131558761, 2131558762, 2131558763, 2131558764, 2131558765, 2131558766, 2131558767,
            2131558768, 2131558769, 2131558770
    };
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Any failure to cast the host to ConfigNewsListener is rethrown as ClassCastException, so the
     * host must implement it.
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
        // The tab list has to be filled before wireDrawer runs, because wireDrawer labels the
        // buttons from it.
        if (mode.equals("flag_yb")) {
            loadYbTabs();
            view = layoutInflater.inflate(R.layout.fragment_pricelist_sliding_custom, viewGroup, false);
        } else {
            loadTabs();
            view = layoutInflater.inflate(R.layout.fragment_pricelist_sliding, viewGroup, false);
        }
        viewPager = (ViewPager) view.findViewById(R.id.pricelist_viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        scrollView = (ScrollView) view.findViewById(R.id.drawer);
        wireDrawer(view, tabIds, tabList, this);
        return view;
    }

    /**
     * Labels the drawer's buttons with the tabs they open (the first button the first tab, then
     * tabIds[i] tab i + 1), hides the spare ones, and sends their clicks to listener.
     */
    static void wireDrawer(View view, int[] tabIds, ArrayList<Map<String, String>> tabList, OnClickListener listener) {
        // Example: with the six market tabs, price_tab_0 and tabIds[0] to tabIds[4] are labelled
        // and tabIds[5] to tabIds[28] are hidden. With the ten flag_yb tabs, price_tab_0 and
        // tabIds[0] to tabIds[8] are labelled.
        for (int i = -1; i < tabIds.length; i++) {
            TextView button = (TextView) view.findViewById(i < 0 ? R.id.price_tab_0 : tabIds[i]);
            // Buttons not found in the layout are skipped, and a null tabList hides every button
            // that is found.
            if (button != null && tabList != null && i + 1 < tabList.size()) {
                button.setText(tabList.get(i + 1).get("_name"));
                button.setOnClickListener(listener);
            } else if (button != null) {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This order fixes the page numbers and the drawer positions: WH is page 0 and belongs to
     * price_tab_0, and SHFE is page 5.
     */
    public synchronized void loadTabs() {
        tabList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("_key", "WH");
        map.put("_name", "外汇");
        tabList.add(map);
        map = new HashMap<String, String>();
        map.put("_key", "GJZS");
        map.put("_name", "股指");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "NYMEX");
        map.put("_name", "NYMEX");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "IPE");
        map.put("_name", "IPE");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "COMEX");
        map.put("_name", "COMEX");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "SHFE");
        map.put("_name", "上海期货");
        tabList.add(map);
    }

    /**
     * Ten entries used only in flag_yb mode; CUSTOM is page 0 and so belongs to price_tab_0.
     */
    private void loadYbTabs() {
        tabList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("_key", "CUSTOM");
        map.put("_name", "自选");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "NJSCAE");
        map.put("_name", "南京");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "ZNYPJY");
        map.put("_name", "中南");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "JINMAJIA");
        map.put("_name", "金马甲");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "CNSCEE");
        map.put("_name", "南方");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "JSCAEE");
        map.put("_name", "江苏");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "WJYBK");
        map.put("_name", "福丽特");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "HUAXIACAE");
        map.put("_name", "华夏");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "HBCPRE");
        map.put("_name", "华中");
        tabList.add(map);

        map = new HashMap<String, String>();
        map.put("_key", "LNDDWJS");
        map.put("_name", "辽宁当代");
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
        // onViewCreated always turns night mode on. This runs after it, applies the stored setting
        // with matching colours, and binds the strip to the pager again.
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

        viewPager.setAdapter(new TabPagerAdapter(this, this));
        // ViewPager raises an offscreen limit below 1 to 1, so one neighbouring page on each side
        // is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setNightMode(true);
        tabLayout.setTitleOffset(getScreenWidth() / 2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
        tabLayout.setCurrentItem(0);
        // Records a different analytics event for each tab set.
        if (mode.equals("flag_yb")) {
            com.umeng.analytics.MobclickAgent.onEvent(this.getContext(), "M_WEN_CUSTOM");
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "M_MARKET_CUSTOM");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int targetIdx = -1;
        // Every id is scanned, so the last match wins. An id not in tabIds gives targetIdx -1 and
        // so page 0, the page wireDrawer assigns to price_tab_0.
        for (int i = 0; i < tabIds.length; i++) {
            if (id == tabIds[i]) {
                targetIdx = i;
            }
        }
        int index = targetIdx + 1;
        // In flag_yb mode the drawer is left alone; otherwise each button press toggles it,
        // deciding by drawerOpen and not by the drawer's own state.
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
        // Resets the shared mode so the next instance shows the market tabs unless a caller sets
        // mode again.
        PricelistSlidingF.mode = "hq";
        super.onDestroyView();
    }

    /**
     * When the close action is broadcast, toggles the drawer that the most recent onCreateView
     * stored in the static fields. It therefore needs a view of this class to have been created.
     */
    public static class PriceListDrawReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.fx678.shenyin5.finace.a1006.receiver.close".equals(action)) {
                // No toggle in flag_yb mode, matching onClick.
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
