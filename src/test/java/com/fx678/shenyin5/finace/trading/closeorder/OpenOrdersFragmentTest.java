package com.fx678.shenyin5.finace.trading.closeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;
import com.fx678.shenyin5.finace.trading.tactivitys.TMainA;
import com.fx678.shenyin5.finace.trading.tactivitys.TPriceListA;
import com.fx678.shenyin5.finace.trading.tactivitys.Tab_TOrderdataA;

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
        open("trader4", token, "CONC", "1", 2);
        String ticket = positions("trader4").get(0).split("\\|")[2];
        double bid = Double.parseDouble(price("CONC", "0"));
        assertEquals("-1018", client().placeOrder("LimitClose", "CONC", "2", price("CONC", "0"), "0",
                String.valueOf(bid + 5), "0", ticket, "trader4", token));
        TMainA main = openMain("trader4", token);
        OpenOrdersFragment orders = (OpenOrdersFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.open_orders_area);
        runUntil(() -> orders.orders != null && orders.orders.size() == 1);

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.order_list);
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("买", ((TextView) group.findViewById(R.id.order_direction)).getText().toString());
        assertEquals("2", ((TextView) group.findViewById(R.id.order_units)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(ticket, ((TextView) child.findViewById(R.id.order_ticket_id)).getText().toString());

        group.findViewById(R.id.cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        runUntil(() -> orders.orders.isEmpty());
        assertTrue(ShadowToast.showedToast("PlaceOrder ok."));
        assertEquals("-1004", client().submitOrder("Cancelled", "CONC", "2", "0", "0", ticket, "trader4", token));
    }

    /** The refresh Timer that fragment keeps in its field name. */
    private static Timer timer(Fragment fragment, String name) throws Exception {
        Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Timer) field.get(fragment);
    }

    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    private static Timer removed(Fragment fragment, String name) throws Exception {
        Timer timer = timer(fragment, name);
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        return timer;
    }

    @Test
    public void aFragmentsTimerStopsWithItsView() throws Exception {
        String token = login("trader4", "pass4");
        open("trader4", token, "XAU", "0", 1);
        TCloseOrderA close = openClose("trader4", token, positions("trader4").get(0), "marketclose");
        FragmentManager tabs = close.getSupportFragmentManager();
        Timer market = timer(tabs.findFragmentByTag("tab1"), "refreshTimer");
        ((TabHost) close.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        tabs.executePendingTransactions();
        assertTrue(cancelled(market));
        assertTrue(cancelled(removed(tabs.findFragmentByTag("tab2"), "refreshTimer")));

        TMainA main = openMain("trader4", token);
        assertTrue(cancelled(removed(main.getSupportFragmentManager().findFragmentById(R.id.open_orders_area), "timer")));
        FragmentManager prices = openTab(main, "tab2", TPriceListA.class).getSupportFragmentManager();
        assertTrue(cancelled(removed(prices.findFragmentById(R.id.quote_list_area), "timer")));
        FragmentManager orderData = openTab(main, "tab1", Tab_TOrderdataA.class).getSupportFragmentManager();
        assertTrue(cancelled(removed(orderData.findFragmentById(R.id.list), "timer")));
        assertTrue(cancelled(removed(orderData.findFragmentById(R.id.empty), "timer")));
    }
}
