/*
 * Gives trading tests shared helpers on top of StubServerTest. A before-hook points TradingClient
 * at the stub server's port, and static helpers drive that server directly to set up state before
 * any screen is built: login, prices, market opens and position lists. Screens are opened only
 * through open, which records each ActivityController so the after-hook can pause, stop and
 * destroy them in order. The after-hook also restores TradingArea.sessionMillis, which some tests
 * lower to expire sessions. Position records are "|"-separated and read by fixed index: 2 is the
 * ticket, 5 the code, 6 the side and 7 the units.
 */
package com.fx678.shenyin5.finace.trading;

import android.content.Intent;

import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.trading.server.TradingClient;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;
import com.fx678.shenyin5.finace.trading.tactivitys.TMainA;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

import stubserver.TradingArea;

/**
 * The trading tests: the stub trade server answers at 127.0.0.1, and the screens a test opens are
 * closed after it, so that their timers stop.
 */
public abstract class TradingTest extends StubServerTest {
    /**
     * Every controller that open built, in opening order. It is an instance field, so each test
     * starts with an empty list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pointTradingAtServer() {
        // The URL is static and shared by every TradingClient, including the ones the screens
        // create, so this one assignment redirects the whole app.
        TradingClient.serverUrl = "http://127.0.0.1:" + server.getPort() + "/trade/";
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Taking each controller through pause, stop and destroy ends the screen's lifecycle,
            // so timers it started do not run into the next test.
            controller.pause().stop().destroy();
        }
        // Puts back the session length that tests lower, to 0 or 1500 ms, so the next test starts
        // with 60000 ms.
        TradingArea.sessionMillis = 60000;
    }

    /** Points the app's HTTP and its trade server address at a port where nothing answers. */
    protected static void serversDown() throws java.io.IOException {
        serverUnreachable();
        // TradingClient keeps its own serverUrl apart from the HTTP settings, so it has to be
        // moved as well.
        TradingClient.serverUrl = "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/trade/";
    }

    protected static TradingClient client() {
        // Each call builds a new client for market "hhdz", the same market code the screens get in
        // their intents.
        return new TradingClient(RuntimeEnvironment.getApplication(), "hhdz");
    }

    /** A session of user: its token. */
    protected static String login(String user, String password) {
        // The login answer begins with a three-character prefix ("OK:", as TLoginATest checks),
        // and substring(3) leaves only the token.
        return client().login(user, password).substring(3);
    }

    /** The server's price of code for side "0" (buy) or "1" (sell). */
    protected static String price(String code, String buySell) {
        // Each price line is "|"-separated with the code in field 0. Side "0" takes field 3 and
        // side "1" takes field 4, so "XAU|x|y|a|b" with side "1" gives b.
        for (String line : client().getNewPrices()) {
            String[] f = line.split("\\|");
            if (f[0].equals(code)) {
                return "0".equals(buySell) ? f[3] : f[4];
            }
        }
        // A missing code fails the test during setup instead of returning null to the order.
        throw new AssertionError("no price of " + code);
    }

    /** Opens a position of user at the market: its answer code. */
    protected static String open(String user, String token, String code, String buySell, int units) throws Exception {
        // The order is sent at the current price for its own side, so the market open is priced as
        // the live quote.
        return client().placeOrder("MarketOpen", code, String.valueOf(units), price(code, buySell), buySell, "0", user,
                token);
    }

    /** The open positions of user, one "|" record each. */
    protected static List<String> positions(String user) {
        // Filter "1" asks for open positions; LimitOrderFragmentTest passes "2" to get pending
        // orders.
        return client().getOrderList(user, "1");
    }

    /** TCloseOrderA as a position's close dialog starts it (CloseOrderClickListener). */
    protected TCloseOrderA openClose(String user, String token, String position, String type) {
        // Reads the record's fields as CloseOrderClickListener would. Units drop ".0", so "3.0"
        // becomes "3", and type chooses the tab ("marketclose" or "limitclose").
        String[] f = position.split("\\|");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCloseOrderA.class).putExtra("code", f[5])
                .putExtra("token", token).putExtra("username", user).putExtra("marketcode", "hhdz")
                .putExtra("buysell", f[6]).putExtra("units", f[7].replace(".0", "")).putExtra("ticketid", f[2])
                .putExtra("type", type);
        return open(TCloseOrderA.class, intent).get();
    }

    protected <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so closeScreens ends this screen after the test.
        opened.add(controller);
        return controller;
    }

    /** The intent the tab tag of main starts its screen with. */
    protected static Intent tabIntent(TMainA main, String tag) {
        // The shadows read the tab spec as built, giving the intent without starting the tab's
        // activity.
        ShadowTabHost tabs = Shadow.extract(main.findViewById(android.R.id.tabhost));
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(tag));
        return spec.getContentAsIntent();
    }

    /** The screen of the tab tag of main, started as TMainA's tab host starts it. */
    protected <T extends android.app.Activity> T openTab(TMainA main, String tag, Class<T> type) {
        // The tab's screen runs as its own tracked activity, not inside the tab host.
        return open(type, tabIntent(main, tag)).get();
    }

    protected TMainA openMain(String user, String token) {
        // These are the same session extras TLoginA puts on the intent when it opens TMainA.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMainA.class)
                .putExtra("username", user).putExtra("token", token).putExtra("marketcode", "hhdz")
                .putExtra("real_simu_flag", true);
        return open(TMainA.class, intent).get();
    }
}
