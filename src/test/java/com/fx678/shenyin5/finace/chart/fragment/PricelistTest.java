package com.fx678.shenyin5.finace.chart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PricelistTest extends StubServerTest {

    static Tab_PriceListA openList(String started) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_PriceListA.class).putExtra("started", started);
        return Robolectric.buildActivity(Tab_PriceListA.class, intent).setup().get();
    }

    /** The quote list of the pager's page now shown. */
    static PricelistFragment shownPage(Tab_PriceListA activity) throws InterruptedException {
        Fragment sliding = activity.getSupportFragmentManager().findFragmentById(R.id.a10001_container);
        PricelistFragment[] page = new PricelistFragment[1];
        runUntil(() -> {
            for (Fragment f : sliding.getChildFragmentManager().getFragments()) {
                if (f instanceof PricelistFragment && f.getUserVisibleHint()) {
                    page[0] = (PricelistFragment) f;
                }
            }
            return page[0] != null && page[0].adapter != null && page[0].adapter.getCount() > 0;
        });
        return page[0];
    }

    @Test
    public void globalListShowsExchangeTabsLoadsQuotesAndFollowsTheFeed() throws Exception {
        Tab_PriceListA activity = openList("global");
        PricelistFragment page = shownPage(activity);
        assertEquals("外汇", ((TextView) activity.findViewById(R.id.titlebar_exchangename)).getText().toString());
        assertEquals("WH", page.selectedCodes);
        assertEquals(2, page.adapter.getCount());
        PriceData first = (PriceData) page.adapter.getItem(0);
        assertEquals("EURUSD", first.getPriceCode());
        String loadedTime = first.getPriceQuoteTime();

        runUntil(() -> !loadedTime.equals(first.getPriceQuoteTime()) && first.isEnabled());
        TextView last = (TextView) page.listView.getChildAt(0).findViewById(R.id.price_last);
        assertEquals(first.getPriceLast(), last.getText().toString());
        runUntil(() -> !first.isEnabled());
    }
}
