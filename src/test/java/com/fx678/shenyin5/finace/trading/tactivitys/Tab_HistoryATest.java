/*
 * Checks the history tab: one closed order for the default day, the orders of a day picked in the
 * date listener, and failure handling on refresh. Setup opens and closes an XAU position for
 * trader1, so the first list holds exactly that order. The last part stops the servers and pulls a
 * refresh.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Tab_HistoryATest extends TradingTest {

    @Test
    public void closedOrdersOfThePickedDate() throws Exception {
        String token = login("trader1", "pass1");
        open("trader1", token, "XAU", "1", 1);
        String ticket = positions("trader1").get(0).split("\\|")[2];
        // Closes the position just opened, by its ticket and at the current price, so the history
        // opens with one closed order.
        client().placeOrder("MarketClose", "XAU", "1", price("XAU", "0"), "0", ticket, "trader1", token);
        Tab_HistoryA history = openTab(openMain("trader1", token), "tab4", Tab_HistoryA.class);
        runUntil(() -> history.orderMaps != null);
        assertEquals(1, history.orderMaps.size());
        ListView list = (ListView) history.findViewById(R.id.history_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(ticket, ((TextView) row.findViewById(R.id.ticketid)).getText().toString());
        assertEquals("卖", ((TextView) row.findViewById(R.id.buysell)).getText().toString());
        assertEquals("5.00", ((TextView) row.findViewById(R.id.commission)).getText().toString());

        // The listener's month is zero-based, so month 11 must appear as 12 in the button label.
        new HistoryDateSetListener(history).onDateSet(null, 2026, 11, 2);
        assertEquals("2026-12-02", history.topButton.getText().toString());
        // Waits for the reload. A stale list with the earlier order would fail the closetime
        // check.
        runUntil(() -> history.orderMaps.size() == 1
                && history.orderMaps.get(0).get("closetime").startsWith("2026-12-02"));
        row = list.getAdapter().getView(0, null, list);
        assertEquals("370.00", ((TextView) row.findViewById(R.id.profitloss)).getText().toString());
        // A positive profit must be drawn in redcolor.
        assertEquals(history.getResources().getColor(R.color.redcolor),
                ((TextView) row.findViewById(R.id.profitloss)).getCurrentTextColor());

        serversDown();
        // Marking the layout as refreshing imitates the swipe. The wait that follows shows that
        // the failed load turns the spinner off.
        history.swipeLayout.setRefreshing(true);
        history.onRefresh();
        runUntil(() -> !history.swipeLayout.isRefreshing());
        runUntil(() -> "数据加载失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
