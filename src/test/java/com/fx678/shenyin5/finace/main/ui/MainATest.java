/*
 * Robolectric tests for the dashboard MainA: its coloured tiles, the advert passed in the
 * "advertising" extra, the services started at launch, the update offer, a hidden build-info toast
 * and the double-back exit. open builds MainA with an optional advert and idles the main looper,
 * so work posted during setup runs before any assertion. tap sends a raw touch down and up to a
 * tile and checks the tile's background resource after each one, because the tiles swap drawables
 * on touch instead of reacting to a plain click. Tests that need other server data stop the shared
 * server and start a new one on an edited copy of the data file.
 */
package com.fx678.shenyin5.finace.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.a1006.services.AlertPriceS;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.m1005.model.M1005LiveS;
import com.fx678.shenyin5.finace.m1006.view.M1006FA;
import com.fx678.shenyin5.finace.m1010.ui.M1010_NewsA;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceCustomsA;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainATest extends StubServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A null advert leaves the extra out entirely, which is the started-without-extras case.
     */
    private static MainA open(AdvertItem advert) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainA.class);
        if (advert != null) {
            intent.putExtra("advertising", advert);
        }
        MainA main = Robolectric.buildActivity(MainA.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AdvertItem homeAdvert() {
        // Fetches the adverts through JsonLoader, so MainA gets the same kind of AdvertItem the
        // app would pass it; the first entry is used.
        List<AdvertItem> adverts = new JsonLoader().getAdverts("http://data.finance.example/advert/app_advert_promote.html");
        return adverts.get(0);
    }

    /** Presses and releases a tile; returns what it opened, checking its pressed drawable. */
    private static Intent tap(MainA main, int tile, int pressed, int released) {
        View view = main.findViewById(tile);
        // The down event must show the pressed drawable and start nothing, which proves screens
        // open only on release. The up event, 10 ms later at the same point, must restore the
        // released drawable, and then the started activity is taken.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(pressed, shadowOf(view.getBackground()).getCreatedFromResId());
        // peek leaves the started-activity queue untouched, so an early start would still be seen
        // as a failure here.
        assertNull(shadowOf(main).peekNextStartedActivity());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(released, shadowOf(view.getBackground()).getCreatedFromResId());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tilesShowPressedStateAndOpenTheirScreensOnRelease() throws Exception {
        AdvertItem advert = homeAdvert();
        MainA main = open(advert);
        assertEquals("开户送好礼", ((TextView) main.findViewById(R.id.txt_advert_name)).getText().toString());

        // The gold tile opens Tab_PriceListA marked "gold"; the global tile is checked only for
        // its "global" marker.
        Intent gold = tap(main, R.id.img_btn_gold, R.drawable.yellow, R.drawable.yellow_frame);
        assertEquals(Tab_PriceListA.class.getName(), gold.getComponent().getClassName());
        assertEquals("gold", gold.getStringExtra("started"));
        Intent global = tap(main, R.id.img_btn_global, R.drawable.blue, R.drawable.blue_frame);
        assertEquals("global", global.getStringExtra("started"));
        assertEquals(M1010_NewsA.class.getName(),
                tap(main, R.id.img_btn_news, R.drawable.purple, R.drawable.purple_frame).getComponent().getClassName());
        assertEquals(Tab_PriceCustomsA.class.getName(),
                tap(main, R.id.img_btn_customs, R.drawable.e1, R.drawable.e0).getComponent().getClassName());
        Intent analysis = tap(main, R.id.img_btn_analysis, R.drawable.green, R.drawable.green_frame);
        assertEquals(M1006FA.class.getName(), analysis.getComponent().getClassName());
        // Building M1006FA from the intent the tile produced checks that this intent carries what
        // the screen needs to set its toolbar title.
        M1006FA m1006 = Robolectric.buildActivity(M1006FA.class, analysis).setup().get();
        assertEquals("分析", ((TextView) m1006.findViewById(R.id.toolbar_title)).getText().toString());

        // The share tile forwards the advert's own URL as "web_url", so its result depends on the
        // advert given to open.
        assertEquals(advert.getUrl(), tap(main, R.id.img_btn_share, R.drawable.orange, R.drawable.orange_frame)
                .getStringExtra("web_url"));
        assertEquals("http://info.example/Hjb_Tj/index_down.html",
                tap(main, R.id.img_btn_more, R.drawable.red, R.drawable.red_frame).getStringExtra("web_url"));
        // The two trading buttons use their own pressed and released drawables, which differ from
        // the colour-tile pairs.
        assertEquals("http://trade.example/ad/ad30.htm", tap(main, R.id.btn_simulated_trade,
                R.drawable.trade_red_frame, R.drawable.trade_orange_frame).getStringExtra("web_url"));
        Intent order = tap(main, R.id.btn_physical_order, R.drawable.trade_orange, R.drawable.trade_gray_frame);
        assertEquals(WebView_baseA.class.getName(), order.getComponent().getClassName());
        assertEquals("https://jinshuju.net/f/NO1wCe", order.getStringExtra("web_url"));
    }

    @Test
    public void startedWithoutExtrasTheAdvertTileSaysNetworkError() throws Exception {
        MainA main = open(null);
        // Without an advert, the share tile shows the network-error toast and starts nothing.
        tap(main, R.id.img_btn_share, R.drawable.orange, R.drawable.orange_frame);
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startRunsServicesAndOffersNewerVersion() throws Exception {
        MainA main = open(null);
        // A stop of M1005LiveS is recorded ahead of the starts, so MainA first stops any running
        // live service and then starts AlertPriceS, then M1005LiveS; the get calls follow that
        // order.
        Intent stopped = shadowOf(main).getNextStoppedService();
        assertEquals(M1005LiveS.class.getName(), stopped.getComponent().getClassName());
        assertEquals(AlertPriceS.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        Intent live = shadowOf(main).getNextStartedService();
        assertEquals(M1005LiveS.class.getName(), live.getComponent().getClassName());
        for (Class<?> service : new Class<?>[]{AlertPriceS.class, M1005LiveS.class}) {
            // Each service must also resolve through the package manager, which means it is
            // declared in the manifest.
            assertNotNull(main.getPackageManager().resolveService(new Intent(main, service), 0));
        }
        // The live service must return START_STICKY, so the system restarts it if it is killed.
        assertEquals(android.app.Service.START_STICKY,
                Robolectric.buildService(M1005LiveS.class, live).create().get().onStartCommand(live, 0, 1));

        // The update check runs off the main thread, so the test waits for the dialog. Its
        // positive button must start an activity whose data is the APK URL from the server data.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://download.finance.example/app-1.1.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateCheckSaysNothingWhenServerVersionIsNotNewerOrCheckFails() throws Exception {
        server.stop();
        File data = folder.newFolder("data");
        String json = new String(Files.readAllBytes(new File("stubs/server/data/data.json").toPath()), "UTF-8");
        // The regex swaps the whole version object with versionCode 2 for one with code 1. That is
        // not newer than the app's own code 1 (shown by the build-info toast), so no offer may
        // appear.
        Files.write(new File(data, "data.json").toPath(),
                json.replaceAll("\\{\"versionCode\": 2[^}]*\\}", "{\"versionCode\": 1, \"versionName\": \"1.0\", \"url\": \"\", \"content\": \"\"}")
                        .getBytes("UTF-8"));
        server = startServer(data);
        open(null);
        // A fixed sleep is used instead of runUntil because the expected result is that nothing
        // appears; the idle then delivers anything the background check posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());

        // The same check runs with the server unreachable: a failed check must also stay silent,
        // with no dialog and no error toast.
        serverUnreachable();
        open(null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tenTapsOnVersionShowBuildInfo() throws Exception {
        MainA main = open(null);
        View version = main.findViewById(R.id.app_vn_text);
        // Nine taps show nothing. The tenth shows a toast with the package, the token, the version
        // names and codes, and the app key, each on its own line.
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        assertNull(ShadowToast.getLatestToast());
        version.performClick();
        String info = ShadowToast.getTextOfLatestToast();
        // The token line is built with MarketUrls.getToken(""), so the assertion follows whatever
        // that method returns and not a fixed value.
        assertTrue(info, info.contains("包名：com.fx678.shenyin5.finace\ntoken：" + MarketUrls.getToken("") + "\n"));
        assertTrue(info, info.contains("版本号：1.0\n升级版本号：10\n版本code：1\n"));
        assertTrue(info, info.contains("友盟key：stub-umeng-appkey"));
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndClearsReadNews() throws Exception {
        MainA main = open(null);
        // A read-news list is stored first, so the exit can be seen to clear it.
        main.getSharedPreferences("prefs_read_news", Context.MODE_MULTI_PROCESS).edit()
                .putString("read_news_id", "1,2").commit();
        // The first back only shows the exit reminder. A second back right after it finishes MainA
        // and empties the prefs_read_news file.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_reminder), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(main.getSharedPreferences("prefs_read_news", Context.MODE_MULTI_PROCESS).getAll().isEmpty());
    }
}
