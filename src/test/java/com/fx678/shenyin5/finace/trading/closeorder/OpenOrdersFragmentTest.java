/*
 * Tests OpenOrdersFragment inside TMainA. A pending limit-close order is created through the
 * server helpers before the main screen opens, so the fragment's first refresh finds it. The test
 * then checks the list rows, the cancel dialog and the server's state after the cancel. The second
 * test reads the fragment's private timer by reflection and shows that removing the fragment
 * cancels it.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;
import com.fx678.shenyin5.finace.trading.tactivitys.TMainA;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class OpenOrdersFragmentTest extends TradingTest {

    @Test
    public void pendingOrdersAreListedAndCancelRemovesOne() throws Exception {
        String token = login("trader4", "pass4");
        // Opens a sell of 2 units of CONC. The LimitClose below on its ticket, priced 5 above the
        // side-"0" price, leaves exactly one pending order.
        open("trader4", token, "CONC", "1", 2);
        String ticket = positions("trader4").get(0).split("\\|")[2];
        double bid = Double.parseDouble(price("CONC", "0"));
        assertEquals("-1018", client().placeOrder("LimitClose", "CONC", "2", price("CONC", "0"), "0",
                String.valueOf(bid + 5), "0", ticket, "trader4", token));
        TMainA main = openMain("trader4", token);
        OpenOrdersFragment orders = (OpenOrdersFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.open_orders_area);
        // orders is filled by the fragment's own refresh, so the test waits for it to hold that
        // one order.
        runUntil(() -> orders.orders != null && orders.orders.size() == 1);

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.order_list);
        // The group and child views are built straight from the adapter, so the test does not
        // depend on the list's layout pass.
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // The pending close was placed with side "0", and the row shows it with the buy direction
        // text.
        assertEquals("买", ((TextView) group.findViewById(R.id.order_direction)).getText().toString());
        assertEquals("2", ((TextView) group.findViewById(R.id.order_units)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(ticket, ((TextView) child.findViewById(R.id.order_ticket_id)).getText().toString());

        group.findViewById(R.id.cancel).performClick();
        // Cancel opens a dialog, and item 0 confirms it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // The refresh after the cancel empties orders.
        runUntil(() -> orders.orders.isEmpty());
        assertTrue(ShadowToast.showedToast("PlaceOrder ok."));
        // Checks the server side with a second cancel of the same ticket sent straight through the
        // client.
        assertEquals("-1004", client().submitOrder("Cancelled", "CONC", "2", "0", "0", ticket, "trader4", token));
    }

    @Test
    public void timerStopsWithTheFragmentsView() throws Exception {
        TMainA main = openMain("trader4", login("trader4", "pass4"));
        Fragment orders = main.getSupportFragmentManager().findFragmentById(R.id.open_orders_area);
        // timer is private, so it is read by reflection.
        Field field = OpenOrdersFragment.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(orders);
        // commitNow removes the fragment at once, so its view is torn down before the check below.
        main.getSupportFragmentManager().beginTransaction().remove(orders).commitNow();
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
            // fail means the timer still runs.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }
}
