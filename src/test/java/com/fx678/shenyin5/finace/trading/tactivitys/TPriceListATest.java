/*
 * Checks that picking a quote row in the price-list tab and choosing an item in the dialog it
 * opens places a one-lot sell order. The test checks the row's text, the status message, the
 * trader's position list and that the main screen switches back to its first tab.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TPriceListATest extends TradingTest {

    @Test
    public void pickedQuoteOpensAPositionThatOrderDataShows() throws Exception {
        String token = login("trader4", "pass4");
        TMainA main = openMain("trader4", token);
        TPriceListA prices = openTab(main, "tab2", TPriceListA.class);
        ListView list = (ListView) prices.findViewById(R.id.quote_list_view);
        // The quote list fills asynchronously, so the test waits for all three rows before reading
        // row 1.
        runUntil(() -> list.getAdapter().getCount() == 3);
        View silver = list.getAdapter().getView(1, null, list);
        assertEquals("现货白银", ((TextView) silver.findViewById(R.id.quote_name)).getText().toString());
        String sell = ((TextView) silver.findViewById(R.id.quote_sell)).getText().toString();
        // Counts the digits after the point. For "3.456" that is 5 - 1 - 1 = 3.
        assertEquals(3, sell.length() - sell.indexOf('.') - 1);

        // Moves off tab 0 first, so the final wait shows that the order switches back to tab 0 and
        // is not already passing.
        main.tabHost.setCurrentTab(1);
        silver.performClick();
        AlertDialog side = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the side dialog must be the sell choice, since the expected message reads 卖出.
        shadowOf(side).clickOnItem(1);
        runUntil(() -> prices.priceText.getText().toString().endsWith("成功"));
        assertEquals("现货白银 卖出 1 手成功", prices.priceText.getText().toString());
        assertEquals(1, positions("trader4").size());
        assertEquals("1", positions("trader4").get(0).split("\\|")[6]);
        runUntil(() -> main.tabHost.getCurrentTab() == 0);
    }
}
