/*
 * Checks the K-line fragment in the M2002LogoView game after a login. The chart first loads 61
 * bars and the last price is shown. A live tick then replaces the newest bar without changing the
 * count. A quote timed more than a minute after lastTime makes the fragment replace lastPoint.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.m2002.ui.M2002LogoView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KlineFragmentTest extends StubServerTest {

    private static String lastPrice(M2002LogoView game) {
        return ((TextView) game.findViewById(R.id.usd_last_price)).getText().toString();
    }

    @Test
    public void usdGameChartsKlineTakesLiveQuotesAndReloadsAfterAMinute() throws Exception {
        MXXXXLoginATest.login("13800138000", "secret1");
        M2002LogoView game = Robolectric.buildActivity(M2002LogoView.class).setup().get();
        KlineFragment fragment = (KlineFragment) game.getSupportFragmentManager().findFragmentById(R.id.kline_container);
        // The chart is the first child of layout_canvas_stock, and its bars hold the loaded
        // points.
        KlineChartView chart = (KlineChartView) ((ViewGroup) fragment.getView().findViewById(R.id.layout_canvas_stock))
                .getChildAt(0);
        runUntil(() -> fragment.lastPoint != null && chart.bars.size() == 61);
        KData loaded = fragment.lastPoint;
        // The price is only checked to within 2 of 102, since live ticks keep changing it.
        assertEquals(102f, Float.parseFloat(lastPrice(game)), 2f);
        assertEquals(View.GONE, game.findViewById(R.id.kline_progress).getVisibility());

        // A live tick gives bar 60 a new time while the size stays 61, so the newest bar is
        // replaced in place rather than appended, and the price text follows its close.
        runUntil(() -> !chart.bars.get(60).getTimeLong().equals(loaded.getTimeLong()));
        KData live = chart.bars.get(60);
        assertEquals(61, chart.bars.size());
        assertEquals(live.getClose(), lastPrice(game));

        PriceData later = new PriceData();
        later.setPriceExcode("MYZS");
        later.setPriceCode("USDX");
        later.setPriceLast(live.getClose());
        // A time 61 seconds past lastTime crosses into the next minute, which makes the fragment
        // set a new lastPoint.
        later.setPriceQuoteTime(String.valueOf(fragment.lastTime + 61));
        fragment.handler.obtainMessage(903, later).sendToTarget();
        runUntil(() -> fragment.lastPoint != loaded);
        assertNotSame(loaded, fragment.lastPoint);
    }
}
