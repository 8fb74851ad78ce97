/*
 * Robolectric tests for the simple remote-list screens (live news, analyst questions and answers,
 * tools and gold-shop prices), run against the server that StubServerTest provides. openLoaded
 * builds an activity and waits until its empty view shows one of two end texts, which tells the
 * test the load has finished, whether it succeeded or failed. row and title then read the parsed
 * rows and the list header. The live-news test rewrites the server's data file in a temporary
 * folder and restarts the server, so the data it serves can differ from test to test.
 */
package com.fx678.shenyin5.finace.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a1003.ui.A1003ListA;
import com.fx678.shenyin5.finace.a1003.ui.GoldShopListA;
import com.fx678.shenyin5.finace.a1007.ui.A1007Analyst_QA_A;
import com.fx678.shenyin5.finace.m1005.model.M1005LiveS;
import com.fx678.shenyin5.finace.m1005.ui.FreshNewsFA;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class LeafScreensTest extends StubServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A screen counts as loaded once its empty view shows either the no-data text or the
     * load-failed text, so this one helper serves both the success tests and the server-down test.
     */
    private static <T extends RemoteListA> T openLoaded(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        runUntil(() -> activity.emptyView.getText().toString().equals("暂无数据")
                || activity.emptyView.getText().toString().equals("加载失败"));
        return activity;
    }

    /**
     * rows holds one map per list entry, keyed by field names such as "title" and "detail";
     * position 0 is the first row shown.
     */
    private static String row(RemoteListA screen, int position, String field) {
        return screen.rows.get(position).get(field);
    }

    private static String title(BaseActivity screen) {
        return ((TextView) screen.findViewById(R.id.list_title)).getText().toString();
    }

    @Test
    public void liveNewsShowsNewestFirstAndReloadsWhenTheServiceSays() throws Exception {
        FreshNewsFA live = openLoaded(FreshNewsFA.class);
        assertEquals("直播", title(live));
        assertEquals(3, live.listView.getCount());
        assertEquals("美联储维持利率不变，美元指数小幅走高", row(live, 0, "title"));
        assertEquals("2026-12-16 08:30", row(live, 2, "detail"));
        assertEquals(View.GONE, live.emptyView.getVisibility());

        // The server is restarted on a copy of its data in which only the "live" array is
        // replaced, by a single entry, so the reload can be told from the first load by the row
        // count dropping from 3 to 1.
        server.stop();
        File data = folder.newFolder();
        JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/data/data.json")
                .toPath()), "UTF-8")).getAsJsonObject();
        json.add("live", new JsonParser().parse("[{\"time\": \"2026-12-16 11:00\", \"content\": \"非农数据公布\"}]"));
        Files.write(new File(data, "data.json").toPath(), json.toString().getBytes("UTF-8"));
        server = startServer(data);
        // Starting M1005LiveS and advancing the main looper by 30 seconds drives the service's
        // reload; the screen opened above must then show the new data without being rebuilt.
        Robolectric.buildService(M1005LiveS.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        runUntil(() -> live.rows.size() == 1);
        // The feed entry's "content" field is what appears under the row's "title" key.
        assertEquals("非农数据公布", row(live, 0, "title"));
    }

    @Test
    public void analystQuestionsAndAnswersShow() throws Exception {
        A1007Analyst_QA_A qa = openLoaded(A1007Analyst_QA_A.class);
        assertEquals("分析师问答", title(qa));
        assertEquals("问：白银还会跌吗？", row(qa, 0, "title"));
        assertEquals("李明 答：1990一线支撑较强，可轻仓试多。", row(qa, 1, "detail"));
    }

    @Test
    public void toolsListOpensGoldShopPrices() throws Exception {
        A1003ListA tools = Robolectric.buildActivity(A1003ListA.class).setup().get();
        assertEquals("工具", title(tools));
        ListView list = (ListView) tools.findViewById(R.id.remote_list);
        // Clicking the first tools row must start GoldShopListA; the gold-shop screen is then
        // built on its own, not from that intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(GoldShopListA.class.getName(),
                shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

        GoldShopListA shops = openLoaded(GoldShopListA.class);
        assertEquals("金店金价", title(shops));
        assertEquals("中国黄金", row(shops, 0, "title"));
        assertEquals("612 元/克", row(shops, 2, "detail"));
    }

    @Test
    public void serverDownSaysLoadFailed() throws Exception {
        // With the server unreachable, the screen ends on the load-failed text and shows no rows.
        serverUnreachable();
        GoldShopListA shops = openLoaded(GoldShopListA.class);
        assertEquals("加载失败", shops.emptyView.getText().toString());
        assertEquals(0, shops.listView.getCount());
    }
}
