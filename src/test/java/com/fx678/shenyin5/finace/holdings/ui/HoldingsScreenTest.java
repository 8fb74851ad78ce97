/*
 * Tests the holdings fragment inside the M2001KGameTop10 game screen. It covers the top-ten list,
 * open holdings priced from live quotes, the settled view chosen by a radio button, paging through
 * a footer, and the error and failure paths. Each test logs in first and resets ShadowDialog, so a
 * dialog from an earlier step cannot satisfy a later check. openGame builds the activity, finds
 * the fragment in holdings_container and waits until both the first page of entries and the
 * top-ten list are in. Live quotes reach the fragment as message 903 on its handler, carrying a
 * PriceData.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.m2001.ui.M2001KGameTop10;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HoldingsScreenTest extends StubServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        MXXXXLoginATest.login("13800138000", "secret1");
        // Clears the latest dialog, so the dialog checks only see dialogs raised by the test's own
        // screen.
        ShadowDialog.reset();
    }

    private static HoldingsScreen openGame() throws InterruptedException {
        M2001KGameTop10 game = Robolectric.buildActivity(M2001KGameTop10.class).setup().get();
        HoldingsScreen screen = (HoldingsScreen) game.getSupportFragmentManager().findFragmentById(R.id.holdings_container);
        // page == 1 marks the first holdings page as loaded; the list count keeps the test from
        // reading the top-ten list before that answer arrives.
        runUntil(() -> screen.page == 1 && !screen.entries.isEmpty() && list(game).getCount() > 0);
        return screen;
    }

    private static ListView list(M2001KGameTop10 game) {
        return (ListView) game.findViewById(R.id.remote_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gameShowsTopTenAndOpenHoldingsKeptAtLivePrice() throws Exception {
        HoldingsScreen screen = openGame();
        M2001KGameTop10 game = (M2001KGameTop10) screen.getActivity();
        assertEquals(10, list(game).getCount());
        // Top-ten rows are maps whose title is prefixed with the rank and a period, and whose
        // detail is the amount with a dollar sign.
        assertEquals("1. 金手指", ((Map<?, ?>) list(game).getItemAtPosition(0)).get("title"));
        assertEquals("$860", ((Map<?, ?>) list(game).getItemAtPosition(9)).get("detail"));

        // Two open holdings fit on one page, so the footer already shows the all-loaded text.
        assertEquals(2, screen.entries.size());
        assertEquals("已全部加载完!", screen.footer.getText().toString());
        // This builds a fresh open-mode row. Its price hint is the current-price label, its settle
        // hint is INVISIBLE rather than GONE, and a rising direction shows rise_up_arrow.
        View row = screen.adapter.getView(0, null, null);
        assertEquals("美元指数", text(row, R.id.commodity_name));
        assertEquals("现价", text(row, R.id.current_price_hint));
        assertEquals("103.12", text(row, R.id.entry_price));
        assertEquals("$100", text(row, R.id.wager_money));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.settle_hint).getVisibility());
        assertEquals(R.drawable.rise_up_arrow, shadowOf(((ImageView) row.findViewById(R.id.indicator_orientation))
                .getDrawable()).getCreatedFromResId());

        // the screen stops its feed on pause, so that no tick of the stub's feed lands after this quote
        screen.onPause();
        // Runs whatever is already queued on the main looper, so nothing pending lands between the
        // pause and the hand-made quote.
        shadowOf(Looper.getMainLooper()).idle();
        PriceData quote = new PriceData();
        quote.setPriceCode("USDX");
        quote.setPriceLast("103.5");
        // The USDX holding takes the quote and keeps it to two decimals, so 103.5 becomes 103.50.
        screen.handler.obtainMessage(903, quote).sendToTarget();
        runUntil(() -> "103.50".equals(screen.entries.get(1).getCurrentPrice()));
        // Passing the old row back as convertView shows that a reused row picks up the new price.
        row = screen.adapter.getView(0, row, null);
        assertEquals("103.50", text(row, R.id.current_price));
    }

    @Test
    public void settledModeShowsExpiryPriceDateAndResult() throws Exception {
        HoldingsScreen screen = openGame();
        View open = screen.adapter.getView(0, null, null);
        ((RadioGroup) screen.getView().findViewById(R.id.holdings_mode)).check(R.id.holdings_settled);
        runUntil(() -> screen.entries.size() == 2 && screen.entries.get(0).getSettleDate() != null);

        // The settled row reuses the open-mode view, so every field that differs between modes
        // must be reset, including the hint, the price, the settle hint's visibility, the result
        // and the date.
        View won = screen.adapter.getView(0, open, null);
        assertEquals("到期", text(won, R.id.current_price_hint));
        assertEquals("102.95", text(won, R.id.current_price));
        assertEquals(View.VISIBLE, won.findViewById(R.id.settle_hint).getVisibility());
        assertEquals("盈", text(won, R.id.result));
        assertEquals(screen.entries.get(0).getSettleDate(), text(won, R.id.settle_date));
        assertEquals("损", text(screen.adapter.getView(1, null, null), R.id.result));
        assertEquals("已全部加载完!", screen.footer.getText().toString());
    }

    @Test
    public void footerLoadsPagesOfThirtyUntilAShortOne() throws Exception {
        // Rebuilds the server data from the project's data.json, with the holdings under key 1001
        // replaced by 35 entries; money counts up from 0 and buy counts down by one, so the last
        // entry has money 34.
        server.stop();
        StringBuilder holdings = new StringBuilder();
        for (int i = 0; i < 35; i++) {
            holdings.append(i == 0 ? "" : ",").append("{\"code\": \"USDX\", \"name\": \"美元指数\", \"symbol\": \"USDX\", "
                    + "\"direction\": 0, \"entry\": \"103\", \"money\": \"" + i + "\", \"buy\": " + (1765850400 - i)
                    + ", \"close\": 1924992000}");
        }
        File data = folder.newFolder();
        JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/data/data.json")
                .toPath()), "UTF-8")).getAsJsonObject();
        json.add("holdings", new JsonParser().parse("{\"1001\": [" + holdings + "]}"));
        Files.write(new File(data, "data.json").toPath(), json.toString().getBytes("UTF-8"));
        server = startServer(data);
        // The login made before the test went to the stopped server, so it is repeated against the
        // new one.
        logIn();

        HoldingsScreen screen = openGame();
        // A full page is 30 entries, and because the first page was full, the footer offers to
        // load more.
        assertEquals(30, screen.entries.size());
        assertEquals("点击加载更多", screen.footer.getText().toString());
        // The click fetches the next page and appends it; only 5 entries come back, fewer than 30,
        // so the footer switches to the all-loaded text.
        screen.footer.performClick();
        runUntil(() -> screen.entries.size() == 35);
        assertEquals("34", screen.entries.get(34).getMoney());
        assertEquals("已全部加载完!", screen.footer.getText().toString());
    }

    @Test
    public void refusedAnswerShowsTheErrorDialog() throws Exception {
        // With the token set to expired, the server refuses the request, and the screen must show
        // the refusal message in a dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginChecker.PREFS, Context.MODE_PRIVATE).edit()
                .putString("token", "expired").commit();
        Robolectric.buildActivity(M2001KGameTop10.class).setup();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("登录已失效，请重新登录", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void serverDownLeavesListEmptyAndFooterToTryAgain() throws Exception {
        serverUnreachable();
        M2001KGameTop10 game = Robolectric.buildActivity(M2001KGameTop10.class).setup().get();
        HoldingsScreen screen = (HoldingsScreen) game.getSupportFragmentManager().findFragmentById(R.id.holdings_container);
        runUntil(() -> ((TextView) game.findViewById(R.id.list_empty)).getText().toString().equals("加载失败"));
        // The sleep and idle give any late callback time to run, so the checks below would also
        // catch entries or a dialog that arrive after the failure text.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.entries.size());
        assertEquals("点击加载更多", screen.footer.getText().toString());
        // A plain network failure must not raise a dialog; only a refused answer does.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
