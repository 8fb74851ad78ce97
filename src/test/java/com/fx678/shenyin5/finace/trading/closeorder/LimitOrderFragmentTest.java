/*
 * Tests the limit-close tab (tag "tab2") of TCloseOrderA. It waits until the fragment shows a
 * quote and a price, then types stop-loss and take-profit prices set relative to that price. It
 * checks which values the fragment refuses with toasts before sending anything, and what reaches
 * the server. The second test follows the confirm path when the session has expired and when the
 * server can't be reached. All prices are compared as two-decimal strings from
 * DecimalFormats.TWO_DECIMALS.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.trading.TradingTest;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LimitOrderFragmentTest extends TradingTest {

    @Test
    public void stopLossAndTakeProfitInRangeBecomeAPendingOrder() throws Exception {
        String token = login("trader4", "pass4");
        open("trader4", token, "XAU", "0", 1);
        TCloseOrderA screen = openClose("trader4", token, positions("trader4").get(0), "limitclose");
        LimitOrderFragment limit = (LimitOrderFragment) screen.getSupportFragmentManager().findFragmentByTag("tab2");
        // Both the sell text and price read "0.00" until the first quote reaches the fragment, so
        // the test waits for both to change.
        runUntil(() -> !"0.00".equals(limit.sellPriceText.getText().toString()) && !"0.00".equals(limit.price));
        assertEquals("1", limit.buySell);
        // Closing a buy position sells, so only the sell-rate label is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_quota_sell_rate_lalbe).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_quota_buy_rate_lalbe).getVisibility());
        double price = Double.parseDouble(limit.price);
        // The stop-loss amount shows the price minus 0.5, so a price of 1800.25 gives "1799.75".
        assertEquals(DecimalFormats.TWO_DECIMALS.format(price - 0.5), limit.stopLossAmount.getText().toString());

        EditText stopLoss = (EditText) screen.findViewById(R.id.et_neworder_stop_price_value);
        EditText takeProfit = (EditText) screen.findViewById(R.id.et_neworder_takeprofit_price_value);
        // A stop loss 3 above the price is refused with the stop-loss toast, and no request is
        // sent.
        stopLoss.setText(DecimalFormats.TWO_DECIMALS.format(price + 3));
        screen.findViewById(R.id.btn_neworder_confirm).performClick();
        assertEquals("止损价格不符合条件", ShadowToast.getTextOfLatestToast());
        // A stop loss 30 below the price passes, but a take profit equal to the price is then
        // refused.
        stopLoss.setText(DecimalFormats.TWO_DECIMALS.format(price - 30));
        takeProfit.setText(DecimalFormats.TWO_DECIMALS.format(price));
        screen.findViewById(R.id.btn_neworder_confirm).performClick();
        assertEquals("止盈价格不符合条件", ShadowToast.getTextOfLatestToast());
        // A take profit 30 above the price passes both checks, so the order is sent and the screen
        // finishes.
        takeProfit.setText(DecimalFormats.TWO_DECIMALS.format(price + 30));
        screen.findViewById(R.id.btn_neworder_confirm).performClick();
        runUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("指价平仓成功"));

        // Filter "2" lists pending orders. Fields 9 and 10 hold the stop loss and take profit
        // exactly as they were typed.
        String[] order = client().getOrderList("trader4", "2").get(0).split("\\|");
        assertEquals(DecimalFormats.TWO_DECIMALS.format(price - 30), order[9]);
        assertEquals(DecimalFormats.TWO_DECIMALS.format(price + 30), order[10]);
    }

    @Test
    public void expiredSessionAndServerDownAreSaid() throws Exception {
        String token = login("trader4", "pass4");
        open("trader4", token, "XAU", "1", 1);
        TCloseOrderA screen = openClose("trader4", token, positions("trader4").get(0), "limitclose");
        LimitOrderFragment limit = (LimitOrderFragment) screen.getSupportFragmentManager().findFragmentByTag("tab2");
        runUntil(() -> !"0.00".equals(limit.buyPriceText.getText().toString()) && !"0.00".equals(limit.price));
        // With the stop-loss field empty, stop-plus shows a toast instead of stepping a value. The
        // next line sets the take profit 20 below the price, because this position was opened as a
        // sell.
        screen.findViewById(R.id.btn_neworder_stop_plus).performClick();
        assertEquals("请输入止损范围", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_neworder_takeprofit_price_value))
                .setText(DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(limit.price) - 20));

        // 0 ms makes the stub server treat the token as expired at once; TradingTest restores the
        // length after the test.
        stubserver.TradingArea.sessionMillis = 0;
        screen.findViewById(R.id.btn_neworder_confirm).performClick();
        runUntil(() -> ShadowToast.showedToast("登录过期,请重新登录"));
        // An expired session is reported, but the screen stays open.
        assertFalse(screen.isFinishing());
        // With both servers down, the same confirm reports a data failure toast.
        serversDown();
        screen.findViewById(R.id.btn_neworder_confirm).performClick();
        runUntil(() -> ShadowToast.showedToast("获取数据异常"));
    }
}
