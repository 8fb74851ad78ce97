/*
 * Tests the market-close tab of TCloseOrderA against the stub server. Each test opens a position
 * through the server helpers, opens the close screen on it, and waits in priced until the fragment
 * has a live price before it touches any button. One test closes part of a position. The other
 * shows that a refused ticket is reported by a toast while the screen stays open, and that only
 * the trading-close broadcast ends it.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CloseOrderFragmentTest extends TradingTest {

    private CloseOrderFragment priced(TCloseOrderA screen) throws InterruptedException {
        // The market-close fragment is registered under tag "tab1".
        CloseOrderFragment close = (CloseOrderFragment) screen.getSupportFragmentManager().findFragmentByTag("tab1");
        // price stays null until the first quote arrives, so a click before that would act with no
        // price.
        runUntil(() -> close.price != null);
        return close;
    }

    @Test
    public void marketCloseOfSomeUnitsAtTheLivePrice() throws Exception {
        String token = login("trader4", "pass4");
        open("trader4", token, "XAG", "0", 3);
        TCloseOrderA screen = openClose("trader4", token, positions("trader4").get(0), "marketclose");
        CloseOrderFragment close = priced(screen);
        // The position was opened as a buy ("0"), and closing it sells, so the fragment's side is
        // "1".
        assertEquals("1", close.buySell);
        assertEquals(close.price, ((TextView) screen.findViewById(R.id.close_order_quote_text)).getText().toString());
        // Counts the digits after the point. For "23.456" that is 6 − 2 − 1 = 3.
        assertEquals(3, close.price.length() - close.price.indexOf('.') - 1);

        // Minus lowers the units field from the position's 3 to 2.
        screen.findViewById(R.id.close_order_minus_bt).performClick();
        assertEquals("2", ((EditText) screen.findViewById(R.id.close_order_units_input)).getText().toString());
        screen.findViewById(R.id.close_order_submit_bt).performClick();
        runUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("市价平仓成功"));
        // 3 units minus the 2 closed leaves the record's units field at "1.0".
        assertEquals("1.0", positions("trader4").get(0).split("\\|")[7]);
    }

    @Test
    public void closedOrUnknownTicketIsRefused() throws Exception {
        String token = login("trader4", "pass4");
        open("trader4", token, "XAU", "1", 1);
        String position = positions("trader4").get(0);
        TCloseOrderA screen = openClose("trader4", token, position, "marketclose");
        priced(screen);
        String ticket = position.split("\\|")[2];
        // Closing the ticket straight through the client first means the screen's submit below
        // refers to a ticket that is already closed.
        assertEquals("-1018", client().placeOrder("MarketClose", "XAU", "1", price("XAU", "0"), "0", ticket, "trader4", token));

        screen.findViewById(R.id.close_order_submit_bt).performClick();
        runUntil(() -> ShadowToast.showedToast("订单已平仓"));
        // A refused close keeps the screen open for another try.
        assertFalse(screen.isFinishing());
        // A ticket number the server never issued gets a different answer code from a closed one.
        assertEquals("-1013", client().placeOrder("MarketClose", "XAU", "1", price("XAU", "0"), "0", "999", "trader4", token));

        screen.sendBroadcast(new Intent("android.intent.action.fx678trading.tmainclose"));
        // The broadcast is delivered on the main looper, so idling it runs the receiver that
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
