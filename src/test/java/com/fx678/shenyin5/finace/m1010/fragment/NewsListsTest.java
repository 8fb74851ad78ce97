/*
 * Robolectric tests for the news list screens, plus static helpers that ArticleAndFavoritesTest
 * also uses. open() turns key/value pairs into intent extras, lists() finds the list fragments
 * whether a screen shows one list or column tabs, and loadedList() waits until a tab's first load
 * has finished. dataWithMoreNews writes an enlarged copy of the stub data into a temporary folder;
 * paging tests then stop the shared server and restart it on that folder so that a column holds
 * more than one page.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.home.ui2.RssNewsA;
import com.fx678.shenyin5.finace.m1010.ui.M1010_NewsA;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;
import com.fx678.shenyin5.finace.m1010.ui.RssOrderedListA;
import com.fx678.shenyin5.finace.price.ui.PriceFA;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsListsTest extends StubServerTest {

    /**
     * Each folder is deleted after its test, so restarting the server on enlarged data never
     * outlives that test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The extras are read as alternating key and value; an odd count throws at extras[i + 1]. For
     * example open(M1010_NewsA.class, "OID_SUB_OTCBETA", "101") adds that single extra.
     */
    static <T extends FragmentActivity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list fragments that the screen shows, through its column tabs where it has them. */
    static List<Fragment> lists(FragmentActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Screens without column tabs yield a one-element list, which holds null when the
        // container is empty.
        if (!(shown instanceof NewsColumnFragment)) {
            List<Fragment> one = new ArrayList<>();
            one.add(shown);
            return one;
        }
        List<Fragment> lists = new ArrayList<>();
        // getFragments() may return null or keep null slots, and both are skipped; callers then
        // index the result by tab number.
        List<Fragment> children = shown.getChildFragmentManager().getFragments();
        for (int i = 0; children != null && i < children.size(); i++) {
            if (children.get(i) != null) {
                lists.add(children.get(i));
            }
        }
        return lists;
    }

    static ColumnNewsListFragment loadedList(FragmentActivity screen, int tab) throws InterruptedException {
        // Polls until the tab's fragment exists and its newsList is set, which marks a finished
        // first load; the cast assumes the tab is a ColumnNewsListFragment.
        runUntil(() -> {
            List<Fragment> lists = lists(screen);
            return lists.size() > tab && ((ColumnNewsListFragment) lists.get(tab)).newsList != null;
        });
        return (ColumnNewsListFragment) lists(screen).get(tab);
    }

    static List<String> tabTitles(FragmentActivity screen) {
        // The tab strip's first child holds one TextView per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static String title(ColumnNewsListFragment list, int position) {
        // Positions count the adapter's header rows, so in the headlines list title(headlines, 1)
        // is the first story, since row 0 is the quote strip.
        return ((TextView) list.adapter.getView(position, null, null).findViewById(R.id.itemTitle)).getText().toString();
    }

    /** A data folder whose headline column and research column 12 hold count more items each. */
    private File dataWithMoreNews(int count) throws Exception {
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/data/data.json")).getAsJsonObject();
        JsonArray items = data.getAsJsonArray("newsItems");
        for (int i = 0; i < count; i++) {
            // Each triple is oid, field name and field value: headline items get column
            // NEWS_YAO_WEN under oid 1, research items get cid 12 under oid 5.
            for (String[] where : new String[][]{{"1", "column", "NEWS_YAO_WEN"}, {"5", "cid", "12"}}) {
                JsonObject item = new JsonObject();
                // items.size() grows by one per inner pass, so its parity alternates: starting
                // from an even count, i=0 gives 900 then 899, and i=1 gives 898 then 897. IDs
                // therefore stay distinct and fall as i rises, which puts "more ... 29" last.
                item.addProperty("newsID", String.valueOf(900 - i * 2 - items.size() % 2));
                item.addProperty("newsTitle", "more " + where[2] + " " + i);
                item.addProperty("newsTime", "1765800000");
                item.addProperty("firstColImage", "");
                item.addProperty("oid", where[0]);
                item.addProperty(where[1], where[2]);
                items.add(item);
            }
        }
        File dir = folder.newFolder();
        // The enlarged JSON is written as data.json in a fresh folder, which is the layout
        // startServer is given.
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes("UTF-8"));
        return dir;
    }

    @Test
    public void newsScreenShowsColumnTabsHeadlinesAndQuoteStripAndRefreshes() throws Exception {
        M1010_NewsA screen = open(M1010_NewsA.class);
        ColumnNewsListFragment headlines = loadedList(screen, 0);
        // The quote strip loads separately from the stories, so it is awaited on its own.
        runUntil(() -> headlines.priceList != null);
        assertEquals("资讯", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, tabTitles(screen).size());
        assertEquals("要闻", tabTitles(screen).get(0));
        assertEquals("收藏", tabTitles(screen).get(2));

        assertEquals(1, headlines.adapter.getHeaderCount());
        // The count includes the strip header: one header plus three stories gives 4.
        assertEquals(4, headlines.adapter.getCount());
        assertEquals("美联储维持利率不变，美元指数走强", title(headlines, 1));
        ViewGroup strip = (ViewGroup) headlines.adapter.getView(0, null, null);
        TextView usd = (TextView) strip.getChildAt(0);
        TextView gold = (TextView) strip.getChildAt(1);
        // Each strip cell is name, last price and change on three lines, coloured by the sign of
        // the change: up for +0.21, down for -10.70.
        assertEquals("外汇\n98.52\n0.21 0.21%", usd.getText().toString());
        assertEquals(headlines.upColor, usd.getCurrentTextColor());
        assertEquals("黄金\n2650.40\n-10.70 -0.40%", gold.getText().toString());
        assertEquals(headlines.downColor, gold.getCurrentTextColor());
        assertEquals("NYMEX", ((TextView) strip.getChildAt(2)).getText().toString().split("\n")[0]);
        assertEquals(View.GONE, screen.findViewById(R.id.news_progress).getVisibility());

        headlines.onRefresh();
        // Refreshing replaces the list rather than appending to it, so the count stays 4.
        runUntil(() -> headlines.newsList.size() == 3);
        assertEquals(4, headlines.adapter.getCount());
    }

    @Test
    public void otcNewsScreenLoadsOtcColumn() throws Exception {
        M1010_NewsA screen = open(M1010_NewsA.class, "OID_SUB_OTCBETA", "101");
        ColumnNewsListFragment otc = loadedList(screen, 0);
        assertEquals("OTC资讯", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("OTC要闻", tabTitles(screen).get(0));
        // The OTC column has no quote strip header, so its single story sits at position 0.
        assertEquals(0, otc.adapter.getHeaderCount());
        assertEquals(1, otc.adapter.getCount());
        assertEquals("OTC市场本周综述", title(otc, 0));
    }

    @Test
    public void footerLoadsNextPage() throws Exception {
        server.stop();
        server = startServer(dataWithMoreNews(30));
        ColumnNewsListFragment headlines = loadedList(open(M1010_NewsA.class), 0);
        // 33 headline items exist (three stubbed plus 30 added), but the first page holds 30.
        assertEquals(30, headlines.newsList.size());
        ListView list = (ListView) headlines.getView().findViewById(R.id.list);
        // The ListView's footer sits right after the adapter's rows, so its position equals the
        // adapter count.
        int footer = headlines.adapter.getCount();
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, 0);
        runUntil(() -> headlines.newsList.size() == 33);
        // After the footer click the remaining three arrive; index 32 holds the lowest added ID.
        assertEquals("more NEWS_YAO_WEN 29", headlines.newsList.get(32).getNewsTitle());
    }

    @Test
    public void openedTitleShowsReadInEveryListAfterwards() throws Exception {
        M1010_NewsA screen = open(M1010_NewsA.class);
        ColumnNewsListFragment headlines = loadedList(screen, 0);
        ListView list = (ListView) headlines.getView().findViewById(R.id.list);
        // The header offset plus one selects the second story (1007); the detail intent holds just
        // that story, so its position is "0".
        int row = headlines.adapter.getHeaderCount() + 1;
        list.performItemClick(null, row, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailViewFA.class.getName(), detail.getComponent().getClassName());
        assertEquals("1007", detail.getStringArrayListExtra("newsData_ids").get(0));
        assertEquals("黄金价格小幅回落", detail.getStringArrayListExtra("newsData_titles").get(0));
        assertEquals("NEWS_YAO_WEN", detail.getStringArrayListExtra("newsData_columns").get(0));
        assertEquals("1", detail.getStringExtra("oid"));
        assertEquals("0", detail.getStringExtra("news_position"));

        // A second, separate screen shows that the read mark is stored rather than kept by the
        // first screen.
        ColumnNewsListFragment again = loadedList(open(M1010_NewsA.class), 0);
        int read = screen.getResources().getColor(R.color.theme_secondary_text);
        int h = again.adapter.getHeaderCount();
        runUntil(() -> again.newsList.get(1).getReadState() == 1);
        // The opened story turns the secondary text colour, while the unopened one at h keeps the
        // normal title colour.
        assertEquals(read, ((TextView) again.adapter.getView(h + 1, null, null).findViewById(R.id.itemTitle)).getCurrentTextColor());
        assertEquals(again.titleColor, ((TextView) again.adapter.getView(h, null, null).findViewById(R.id.itemTitle)).getCurrentTextColor());
    }

    @Test
    public void quoteNewsListsThatInstrumentsNews() throws Exception {
        // PriceFA reads all of its arguments as string extras; the news button forwards the
        // exchange code as "excode".
        PriceFA quote = open(PriceFA.class, "flag", "global", "ex", "WH", "code", "USD", "name", "美元指数",
                "ex_name", "外汇", "decimal", "2", "last", "98.52", "lastclose", "98.31");
        quote.findViewById(R.id.price_news).performClick();
        Intent news = shadowOf(quote).getNextStartedActivity();
        assertEquals("WH", news.getStringExtra("excode"));
        RssNewsA screen = Robolectric.buildActivity(RssNewsA.class, news).setup().get();
        ColumnNewsListFragment quoteNews = loadedList(screen, 0);
        assertEquals("美元指数", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, quoteNews.adapter.getCount());
        assertEquals("美元兑日元升至两周高位", title(quoteNews, 0));
    }

    @Test
    public void researchColumnPagesByLastNewsId() throws Exception {
        server.stop();
        server = startServer(dataWithMoreNews(30));
        RssNewsA screen = open(RssNewsA.class, "oid", "5", "cid", "12", "name", "黄金研报");
        // The research screen shows a NewsListFragment directly, whose list is held in news rather
        // than newsList.
        NewsListFragment research = (NewsListFragment) lists(screen).get(0);
        runUntil(() -> research.news != null);
        assertEquals(30, research.news.size());
        assertEquals("加载更多...", ((TextView) research.getView().findViewById(R.id.text)).getText().toString());
        assertEquals("黄金研报：年内有望继续走高", research.news.get(0).getNewsTitle());
        ListView list = (ListView) research.getView().findViewById(R.id.list);
        // Position 30 is the footer after the first 30 rows; the next page is requested after the
        // last loaded ID and brings in the final two items.
        list.performItemClick(null, 30, 0);
        runUntil(() -> research.news.size() == 32);
        assertEquals("more 12 29", research.news.get(31).getNewsTitle());

        // Position 1 maps to story 1001, whose ID is carried in the detail intent.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("1001", detail.getStringArrayListExtra("newsData_ids").get(0));
    }

    @Test
    public void subscribedColumnsOpenTheirNews() throws Exception {
        RssOrderedListA columns = open(RssOrderedListA.class);
        ListView list = (ListView) columns.findViewById(R.id.list);
        runUntil(() -> list.getAdapter().getCount() == 2);
        // Two subscriptions are listed: a research column identified by cid 12, and a channel
        // identified by oid 201 with no cid.
        assertEquals("黄金研报", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent research = shadowOf(columns).getNextStartedActivity();
        assertEquals(RssNewsA.class.getName(), research.getComponent().getClassName());
        assertEquals("12", research.getStringExtra("cid"));
        list.performItemClick(null, 1, 0);
        Intent channel = shadowOf(columns).getNextStartedActivity();
        assertEquals("201", channel.getStringExtra("oid"));
        assertNull(channel.getStringExtra("cid"));

        // A channel with no cid opens as a tabbed column list rather than a research list.
        RssNewsA screen = Robolectric.buildActivity(RssNewsA.class, channel).setup().get();
        ColumnNewsListFragment oil = loadedList(screen, 0);
        assertEquals("原油频道", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("原油", tabTitles(screen).get(0));
        assertEquals("原油频道：产油国会议前瞻", title(oil, 0));
    }

    @Test
    public void failedLoadEndsLoadingWithEmptyList() throws Exception {
        // All three kinds of list must end their loading state when the request fails: the quote
        // list with no rows, the research list with a hidden progress bar, and the pager with the
        // failure text.
        serverUnreachable();
        RssNewsA screen = open(RssNewsA.class, "excode", "WH", "code", "USD", "nc", "1", "name", "美元指数");
        ColumnNewsListFragment quoteNews = (ColumnNewsListFragment) lists(screen).get(0);
        View progress = quoteNews.getView().findViewById(R.id.list_load_progress);
        runUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, quoteNews.adapter.getCount());

        RssNewsA researchScreen = open(RssNewsA.class, "oid", "5", "cid", "12", "name", "黄金研报");
        View researchProgress = lists(researchScreen).get(0).getView().findViewById(R.id.progress);
        runUntil(() -> researchProgress.getVisibility() == View.GONE);

        M1010_NewsA news = open(M1010_NewsA.class);
        TextView empty = (TextView) news.findViewById(R.id.empty_text);
        runUntil(() -> empty.getText().length() > 0);
        assertEquals("数据加载失败，请稍候重试", empty.getText().toString());
    }

    @Test
    public void listsLoadInAHostWithoutLoadListener() throws Exception {
        // A plain FragmentActivity host has none of the news screens' own code, so the fragment
        // has to load and hide its progress bar using only its arguments.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ColumnNewsListFragment headlines = new ColumnNewsListFragment();
        Bundle args = new Bundle();
        args.putString("oid", "1");
        args.putString("news_column", "NEWS_YAO_WEN");
        headlines.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, headlines).commitNow();
        runUntil(() -> headlines.newsList != null && headlines.progressBar.getVisibility() == View.GONE);
        assertEquals(3, headlines.newsList.size());
    }

    @Test
    public void emptyColumnHidesFooter() throws Exception {
        // The stub server has no stories for this instrument, so an empty load must hide the
        // footer progress and stop the refresh indicator.
        RssNewsA screen = open(RssNewsA.class, "excode", "WGJS", "code", "XAG", "nc", "1", "name", "白银");
        ColumnNewsListFragment quoteNews = loadedList(screen, 0);
        assertEquals(0, quoteNews.adapter.getCount());
        assertEquals(View.GONE, quoteNews.getView().findViewById(R.id.list_load_progress).getVisibility());
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) quoteNews.getView()
                .findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }
}
