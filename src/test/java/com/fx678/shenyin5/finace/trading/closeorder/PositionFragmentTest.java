/*
 * Tests PositionFragment on the order-data tab. Positions and pending orders are created through
 * the server helpers, TMainA is opened, and its "tab1" screen is launched as its own activity so
 * the fragment in R.id.empty loads from the stub server. The first test checks the account
 * figures, a position's rows, and that the close-options dialog starts TCloseOrderA with the
 * position's fields. The second shows that cancelling a stop loss keeps the take profit. Both wait
 * on positionRows, which stays null until the first load.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;
import com.fx678.shenyin5.finace.trading.tactivitys.TMainA;
import com.fx678.shenyin5.finace.trading.tactivitys.Tab_TOrderdataA;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PositionFragmentTest extends TradingTest {

    @Test
    public void orderDataShowsAccountAndPositionsWithTheirActions() throws Exception {
        String token = login("trader4", "pass4");
        // The market open gets the same answer code as the other order placements in these tests.
        assertEquals("-1018", open("trader4", token, "XAU", "0", 2));
        TMainA main = openMain("trader4", token);
        Tab_TOrderdataA orderData = openTab(main, "tab1", Tab_TOrderdataA.class);
        PositionFragment positions = (PositionFragment) orderData.getSupportFragmentManager().findFragmentById(R.id.empty);
        // Waits for both the rows and the volume_rate text, because the test reads both right
        // away.
        runUntil(() -> positions.positionRows != null && ((TextView) orderData.findViewById(R.id.volume_rate)).length() > 0);
        assertEquals("1", ((TextView) orderData.findViewById(R.id.volume_rate)).getText().toString());
        // The account figures come from the stub server's data for this trader.
        assertEquals("100000.00", ((TextView) orderData.findViewById(R.id.current_buy_rate)).getText().toString());

        ExpandableListView list = (ExpandableListView) orderData.findViewById(R.id.exlist_position);
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("XAU", ((TextView) group.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("买", ((TextView) group.findViewById(R.id.txt_direction)).getText().toString());
        assertEquals("2", ((TextView) group.findViewById(R.id.txt_units)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // No stop loss was set, so the child row shows "0.00".
        assertEquals("0.00", ((TextView) child.findViewById(R.id.tv_sl)).getText().toString());

        group.findViewById(R.id.btn_order_close).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // A position with no stop loss or take profit offers 3 actions.
        assertEquals(3, options.getListView().getCount());
        // Item 1 is the limit close, which starts TCloseOrderA rather than sending a request.
        shadowOf(options).clickOnItem(1);
        Intent close = shadowOf(orderData).getNextStartedActivity();
        assertEquals(TCloseOrderA.class.getName(), close.getComponent().getClassName());
        assertEquals("limitclose", close.getStringExtra("type"));
        assertEquals("2", close.getStringExtra("units"));
        // The intent carries the same ticket as the fragment's row, so the close screen acts on
        // this position.
        assertEquals(positions.positionRows.get(0).get("ticketid"), close.getStringExtra("ticketid"));
    }

    @Test
    public void cancelStopLossKeepsTheTakeProfit() throws Exception {
        String token = login("trader4", "pass4");
        // Opens a sell of 1 unit. The LimitClose below sets a stop loss of ask + 40 and a take
        // profit of ask − 40, above and below the price as a sell needs.
        open("trader4", token, "XAU", "1", 1);
        String ticket = positions("trader4").get(0).split("\\|")[2];
        double ask = Double.parseDouble(price("XAU", "0"));
        assertEquals("-1018", client().placeOrder("LimitClose", "XAU", "1", String.valueOf(ask), "0",
                String.valueOf(ask + 40), String.valueOf(ask - 40), ticket, "trader4", token));
        Tab_TOrderdataA orderData = openTab(openMain("trader4", token), "tab1", Tab_TOrderdataA.class);
        PositionFragment positions = (PositionFragment) orderData.getSupportFragmentManager().findFragmentById(R.id.empty);
        runUntil(() -> positions.positionRows != null);
        ExpandableListView list = (ExpandableListView) orderData.findViewById(R.id.exlist_position);
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.btn_order_close).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // With both a stop loss and a take profit set, the dialog offers 5 actions, two more than
        // the first test's 3.
        assertEquals(5, options.getListView().getCount());
        // Item 2 cancels the stop loss.
        shadowOf(options).clickOnItem(2);
        // Waits for the fragment's refresh to show the stop loss as "0.00".
        runUntil(() -> "0.00".equals(positions.positionRows.get(0).get("sl")));
        assertTrue(ShadowToast.showedToast("PlaceOrder ok."));
        // The take profit is unchanged. With an ask of 1800.5, String.format gives "1760.50".
        assertEquals(String.format("%.2f", ask - 40), positions.positionRows.get(0).get("tp"));
    }
}
