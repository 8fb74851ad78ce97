/*
 * Tests for the quote detail screen PriceFA and its landscape subclass: header values, the tick
 * and table lists, the custom-list limit, K-line periods, the touch readout, the feature bar, and
 * how the charts behave when a second screen is opened. detailOfFirstRow gets a real detail intent
 * by opening the global price list and clicking its first row, so every test uses the extras the
 * list actually sends. open and loaded wait until the header text is filled and the current quote
 * has resolved. kline waits until the chart fragment holds the expected number of candles at the
 * expected spacing in seconds.
 */
package com.fx678.shenyin5.finace.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;
import com.fx678.shenyin5.finace.a1006.view.LineChartView;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.chart.fragment.Line_k_Fragment;
import com.fx678.shenyin5.finace.chart.fragment.PricelistTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PriceFATest extends StubServerTest {

    /** The detail intent that the global list's first row (EURUSD) sends. */
    static Intent detailOfFirstRow() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_PriceListA.class).putExtra("started", "global");
        Tab_PriceListA list = Robolectric.buildActivity(Tab_PriceListA.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lvQuotes);
        // The list fills asynchronously. It needs both adapter rows and laid-out children, because
        // performItemClick is given the first child view.
        runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && rows.getChildCount() > 0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    static PriceFA open(Class<? extends PriceFA> screen, Intent intent) throws InterruptedException {
        return loaded(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private static PriceFA loaded(PriceFA activity) throws InterruptedException {
        // Loaded means the top text is non-empty and the current quote has resolved to EURUSD's
        // display name, which every test here expects because all of them start from that first
        // row.
        runUntil(() -> ((TextView) activity.findViewById(R.id.toptxt)).length() > 0
                && activity.currentPrice.getPriceName().equals("欧元美元"));
        return activity;
    }

    private static int rows(PriceFA activity, int list) {
        return ((ListView) activity.findViewById(list)).getAdapter().getCount();
    }

    @Test
    public void detailShowsTimeChartTicksAndTableAndAddsToTheCustomList() throws Exception {
        Intent intent = detailOfFirstRow();
        assertEquals(PriceFA.class.getName(), intent.getComponent().getClassName());
        // The list sends 19 extras; checking the count pins the intent's shape, so a dropped field
        // fails here.
        assertEquals(19, intent.getExtras().size());
        assertEquals("EURUSD", intent.getStringExtra("code"));
        assertEquals("外汇", intent.getStringExtra("ex_name"));

        PriceFA activity = open(PriceFA.class, intent);
        runUntil(() -> rows(activity, R.id.list_trend) > 2 && rows(activity, R.id.fragment_detail_listView) > 2);
        TextView last = (TextView) activity.findViewById(R.id.price_last);
        // The shown last price and change must both equal priceFormat applied to their raw values.
        assertEquals(activity.priceFormat.format(Double.parseDouble(activity.currentPrice.getPriceLast())), last.getText().toString());
        String change = ((TextView) activity.findViewById(R.id.price_updown)).getText().toString();
        assertEquals(activity.priceFormat.format(Double.parseDouble(change)), change);

        // The first add stores the quote and the second is refused as a duplicate. The store then
        // holds only "WH|EURUSD": a prefix and the code joined by '|'.
        activity.findViewById(R.id.price_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已添加到我的自选中。", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.price_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的自选中已有此项。", ShadowToast.getTextOfLatestToast());
        CustomCodeStore store = new CustomCodeStore(activity, "hq");
        assertEquals("WH|EURUSD", store.getCodes());
        // Filling the store with CustomCodeStore.LIMIT codes, WH|C0 through WH|C(LIMIT-1), makes
        // the next add fail with the limit toast, which names 20.
        StringBuilder full = new StringBuilder("WH|C0");
        for (int i = 1; i < CustomCodeStore.LIMIT; i++) {
            full.append(",WH|C").append(i);
        }
        store.setCodes(full.toString());
        activity.findViewById(R.id.price_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多20条自选", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addOnASpotExchangeQuoteMarksItAdded() throws Exception {
        // quoteType is static and so is shared across tests. It is set to flag_yb before the list
        // is built and set back to hq right after the click, so later tests see the default.
        Tab_PriceListA.quoteType = "flag_yb";
        Tab_PriceListA list = Robolectric.buildActivity(Tab_PriceListA.class).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pricelist_viewpager);
        runUntil(() -> pager.getWidth() > 0);
        // The pager needs a width before it can switch pages. Page 1's first row is the quote
        // NJ01.
        pager.setCurrentItem(1);
        ListView rows = (ListView) PricelistTest.shownPage(list).getView().findViewById(R.id.lvQuotes);
        runUntil(() -> rows.getChildCount() > 0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Tab_PriceListA.quoteType = "hq";
        PriceFA activity = Robolectric.buildActivity(PriceFA.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Button add = (Button) activity.findViewById(R.id.price_add);
        // The button reads "+自选" once the screen knows the quote is not stored yet. After a click
        // it reads "已自选" and is disabled, and the code is in the flag_yb store, not in hq.
        runUntil(() -> "+自选".equals(add.getText().toString()));
        add.performClick();
        assertTrue(new CustomCodeStore(activity, "flag_yb").contains("NJ01"));
        assertEquals("已自选", add.getText().toString());
        assertFalse(add.isEnabled());
    }

    @Test
    public void klineByDayAndMinuteWithIntervalReadoutAndFeatureBar() throws Exception {
        PriceFA activity = open(PriceFA.class, detailOfFirstRow());
        activity.findViewById(R.id.tab_kline).performClick();
        // Daily K-line: 60 candles, 86400 seconds apart.
        LineChartView chart = kline(activity, 60, 86400);

        activity.findViewById(R.id.tab_minute).performClick();
        assertTrue(activity.minuteDialog.isShowing());
        ((RadioButton) activity.minuteDialog.findViewById(R.id.radioButton3)).setChecked(true);
        assertEquals("15分", activity.minuteButton.getText().toString());
        kline(activity, 60, 900);

        activity.findViewById(R.id.price_interval).performClick();
        ((RadioButton) activity.intervalDialog.findViewById(R.id.radio_day)).setChecked(true);
        assertEquals("日", activity.intervalButton.getText().toString());
        chart = kline(activity, 96, 900);

        long now = SystemClock.uptimeMillis();
        // A down at the chart's right edge selects the last candle, index 95 of 96, so the readout
        // date must be that candle's; releasing hides the panel again.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.indicatorPanel.getVisibility());
        assertEquals(chart.getBars().get(95).getDate(), activity.dateView.getText().toString());
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.indicatorPanel.getVisibility());

        // Opening the feature bar shows it and fills a summary that starts with the open label.
        activity.findViewById(R.id.price_feature).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.klineactionbar).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.feature_summary)).getText().toString().startsWith("开 "));
    }

    /** The K-line shown once it holds count candles of seconds each. */
    private static LineChartView kline(PriceFA activity, int count, long seconds) throws InterruptedException {
        // A one-element array lets the lambda hand the chart back, since a lambda can capture only
        // effectively final locals.
        LineChartView[] chart = new LineChartView[1];
        runUntil(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.price_chart);
            chart[0] = shown instanceof Line_k_Fragment ? (LineChartView) shown.getView() : null;
            // Spacing is the difference between the first two candles' time values, in seconds.
            return chart[0] != null && chart[0].getBars().size() == count
                    && Long.parseLong(chart[0].getBars().get(1).getTimeLong()) - Long.parseLong(chart[0].getBars().get(0).getTimeLong()) == seconds;
        });
        return chart[0];
    }

    @Test
    public void detailWithNoQuoteCloses() throws Exception {
        // An unknown code yields no quote, and the screen must finish itself.
        Intent intent = detailOfFirstRow().putExtra("code", "NOPE");
        PriceFA activity = Robolectric.buildActivity(PriceFA.class, intent).setup().get();
        runUntil(activity::isFinishing);
    }

    @Test
    public void doubleTapOpensLandscapeDetailWhichKeepsTheFeatureBarAndBackThePortraitChartsFollowTheFeed()
            throws Exception {
        ActivityController<PriceFA> controller = Robolectric.buildActivity(PriceFA.class, detailOfFirstRow()).setup();
        PriceFA portrait = loaded(controller.get());
        // Two clicks on the chart count as a double tap and start PriceFALand with the same code.
        portrait.findViewById(R.id.price_chart).performClick();
        portrait.findViewById(R.id.price_chart).performClick();
        Intent land = shadowOf(portrait).getNextStartedActivity();
        assertEquals(PriceFALand.class.getName(), land.getComponent().getClassName());
        assertEquals("EURUSD", land.getStringExtra("code"));
        // The portrait screen is paused and stopped but not destroyed, so it can be resumed later.
        controller.pause().stop();

        ActivityController<PriceFALand> landController = Robolectric.buildActivity(PriceFALand.class, land).setup();
        PriceFA landscape = loaded(landController.get());
        runUntil(() -> rows(landscape, R.id.list_trend) > 2);
        landscape.findViewById(R.id.price_feature).performClick();
        // The feature toggle is saved in price_detail as fenbi_show, so the second landscape
        // screen, for USDJPY, shows the bar at once.
        assertTrue(landscape.getSharedPreferences("price_detail", Context.MODE_PRIVATE).getBoolean("fenbi_show", false));
        landController.pause().stop().destroy();
        // a second screen of another quote leaves the first one's charts on their own quote
        PriceFA again = Robolectric.buildActivity(PriceFALand.class,
                new Intent(land).putExtra("code", "USDJPY").putExtra("lastclose", "148.2")).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.klineactionbar).getVisibility());

        // Resuming the portrait screen must restart its live feed: the tick count grows and the
        // last time-chart bar is replaced by a new object.
        controller.restart().resume();
        // the list's own count follows only the ticks its adapter tells it of
        ListView ticks = (ListView) portrait.findViewById(R.id.list_trend);
        int shown = ticks.getCount();
        LineChartView time = (LineChartView) ((ViewGroup) portrait.findViewById(R.id.line_container)).getChildAt(0);
        KData live = time.getBars().get(time.getBars().size() - 1);
        runUntil(() -> ticks.getCount() > shown && time.getBars().get(time.getBars().size() - 1) != live);
        for (KData bar : time.getBars()) {
            // Every close and the newest tick price stay below 2, so they are still EURUSD values
            // and not the USDJPY ones near 148.2 from the other screen.
            assertTrue(bar.getClose(), Float.parseFloat(bar.getClose()) < 2);
        }
        assertTrue(Float.parseFloat((String) ((Map<?, ?>) ticks.getAdapter().getItem(0)).get("fprice")) < 2);
    }
}
