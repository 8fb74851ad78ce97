/*
 * Tests TMainA. It covers the intents its tab host gives each tab, the title color that follows
 * whether login credentials are saved, the change-host and exit broadcasts, and the heartbeat
 * service the screen starts. The heartbeat test calls THeartBeatIS's onHandleIntent by reflection
 * while it shortens the stub server's session length. A session that beats survives; an idle one
 * expires.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;
import com.fx678.shenyin5.finace.trading.closeorder.OpenOrdersFragment;
import com.fx678.shenyin5.finace.trading.tservice.THeartBeatIS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.TradingArea;

public class TMainATest extends TradingTest {

    @Test
    public void tabsCarryTheSessionAndExitClosesTrading() {
        String token = login("trader1", "pass1");
        TMainA main = openMain("trader1", token);
        // The order-data tab's intent carries the session token and market, so that screen can
        // query the server.
        Intent orderData = tabIntent(main, "tab1");
        assertEquals(Tab_TOrderdataA.class.getName(), orderData.getComponent().getClassName());
        assertEquals(token, orderData.getStringExtra("token"));
        assertEquals("hhdz", orderData.getStringExtra("marketcode"));
        assertEquals(TPriceListA.class.getName(), tabIntent(main, "tab2").getComponent().getClassName());
        assertEquals(Tab_HistoryA.class.getName(), tabIntent(main, "tab4").getComponent().getClassName());
        // The open-orders fragment sits in the main layout itself, not in a tab.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.open_orders_area) instanceof OpenOrdersFragment);

        TextView title = (TextView) main.findViewById(R.id.tmain_title);
        main.tabHost.setCurrentTab(1);
        // The title color is chosen when the tab changes.
        assertEquals(main.getResources().getColor(R.color.trade_tab_title), title.getCurrentTextColor());
        RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("username", "13800000001").putString("password", "secret").commit();
        // Switching away and back makes the screen choose the color again after credentials are
        // saved, which gives the account color.
        main.tabHost.setCurrentTab(3);
        main.tabHost.setCurrentTab(1);
        assertEquals(main.getResources().getColor(R.color.trade_tab_title_account), title.getCurrentTextColor());

        main.sendBroadcast(new Intent("android.intent.action.fx678trading.tmainchangehost")
                .putExtra("changehost", "marketopenok"));
        // Idling the main looper delivers the broadcast, and "marketopenok" switches to tab 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.tabHost.getCurrentTab());

        main.onClick(main.findViewById(R.id.tmain_exit));
        assertTrue(main.isFinishing());
        // Index 1 is used because index 0 is the change-host broadcast the test itself sent.
        Intent close = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
        assertEquals("android.intent.action.fx678trading.tmainclose", close.getAction());
    }

    @Test
    public void heartbeatKeepsTheSessionAliveAndItsLackEndsIt() throws Exception {
        String token = login("trader2", "pass2");
        TMainA main = openMain("trader2", token);
        // The service is started asynchronously after the screen opens, so the test waits for it.
        runUntil(() -> shadowOf(main).peekNextStartedService() != null);
        Intent beat = shadowOf(main).getNextStartedService();
        assertEquals(THeartBeatIS.class.getName(), beat.getComponent().getClassName());
        // The service is only created. onHandleIntent is then called directly on the test thread
        // instead of through its worker.
        THeartBeatIS service = Robolectric.buildService(THeartBeatIS.class, beat).create().get();

        // trader3's session is never beaten, so it ages from this login.
        String idle = login("trader3", "pass3");
        // Each tick beats trader2 and then sleeps 1000 ms, with the session length at 1500 ms. At
        // the check, trader2's last beat is about 1000 ms old, under the limit, while trader3's
        // login is about 3000 ms old, past it.
        for (int tick = 0; tick < 3; tick++) {
            ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, beat));
            TradingArea.sessionMillis = 1500;
            Thread.sleep(1000);
        }
        assertEquals("OK", client().heartbeat("trader2", token));
        // The first and second heartbeats on the expired token get different answer codes.
        assertEquals("-1019", client().heartbeat("trader3", idle));
        assertEquals("-1022", client().heartbeat("trader3", idle));
    }
}
