/*
 * Tests the home tab, a list whose header row holds a banner pager, an advert pager and a grid of
 * shortcuts, followed by news rows, an advert line and a footer that loads more.
 * Tab_Home2015A.cachedItems is static and outlives a single test, so emptyCache resets it before
 * each one. openLoaded then waits for a first page of 30 cached items and a header advert. Adverts
 * come from the preferences file the tests fill beforehand, keyed by placement name.
 */
package com.fx678.shenyin5.finace.home.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a1005.model.NewsItem;
import com.fx678.shenyin5.finace.a1003.ui.A1003ListA;
import com.fx678.shenyin5.finace.a1003.ui.GoldShopListA;
import com.fx678.shenyin5.finace.a1007.ui.A1007Analyst_QA_A;
import com.fx678.shenyin5.finace.a1024.ui.A1024MarketNewspaperFA;
import com.fx678.shenyin5.finace.account.ui.MXXXXLoginA;
import com.fx678.shenyin5.finace.exchange.ui.ExchangeA;
import com.fx678.shenyin5.finace.m1005.ui.FreshNewsFA;
import com.fx678.shenyin5.finace.m1010.ui.M1010_NewsA;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;
import com.fx678.shenyin5.finace.m1010.ui.RssOrderedListA;
import com.fx678.shenyin5.finace.m2001.ui.M2001KGameTop10;
import com.fx678.shenyin5.finace.m2002.ui.M2002LogoView;
import com.fx678.shenyin5.finace.price.ui.AlertBoxA;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;
import com.fx678.shenyin5.finace.trading.tactivitys.RankingA;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Tab_Home2015ATest extends StubServerTest {

    @Before
    public void emptyCache() {
        // Without this reset, the 30-item wait in openLoaded could pass on items left by a
        // previous test.
        Tab_Home2015A.cachedItems = new ArrayList<NewsItem>();
    }

    static Tab_Home2015A openLoaded() throws InterruptedException {
        Tab_Home2015A home = Robolectric.buildActivity(Tab_Home2015A.class).setup().get();
        // Waiting for headerAd as well makes sure the adverts read from preferences are in place
        // before any check.
        runUntil(() -> Tab_Home2015A.cachedItems.size() == 30 && home.headerAd != null);
        return home;
    }

    /** The list's header row as the list shows it. */
    static View header(Tab_Home2015A home) {
        return home.listView.getChildAt(0);
    }

    /** The advert pager's page as its AdFragment shows it. */
    static View adPage(Tab_Home2015A home, int position) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by the position argument each AdFragment was created with; the
            // helper returns null when no fragment has that position.
            if (fragment instanceof AdFragment && fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** A new view of the row at position (not for the header, which the screen keeps). */
    static View row(Tab_Home2015A home, int position) {
        return home.listAdapter.getView(position, null, home.listView);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent clickRow(Tab_Home2015A home, int position) {
        // No view is passed, and the position doubles as the id; the result is null when the click
        // starts no activity.
        home.listView.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void feedShowsBannerAdvertsAndRowsAndOpensThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Two placements are stored: G9 fills the advert pager, and T1 becomes the header advert
        // and the advert line in the list.
        app.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE).edit()
                .putString("keyADVERT_HOME_G9", "ADVERT_HOME_G9").putString("titleADVERT_HOME_G9", "黄金课堂")
                .putString("urlADVERT_HOME_G9", "http://ad.example/g9")
                .putString("keyADVERT_HOME_T1", "ADVERT_HOME_T1").putString("titleADVERT_HOME_T1", "开户有礼")
                .putString("urlADVERT_HOME_T1", "http://ad.example/t1").commit();
        Tab_Home2015A home = openLoaded();
        assertEquals("开户有礼", home.headerAd.title);

        View header = header(home);
        assertEquals("黄金周评：避险需求回升", text(header, R.id.home_banner_title));
        // There are three banner pages and two advert pages, and the advert pager's child count
        // shows that both pages were built.
        assertEquals(3, home.bannerPager.getAdapter().getCount());
        ViewPager adPager = (ViewPager) header.findViewById(R.id.home_ad_pager);
        assertEquals(2, adPager.getAdapter().getCount());
        assertEquals(2, adPager.getChildCount());
        // The first banner links to a web page; the second opens NewsDetailViewFA with its article
        // id first in newsData_ids.
        home.bannerViews.get(0).performClick();
        assertEquals("http://m.finance.example/special/gold-week.html", shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));
        home.bannerViews.get(1).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailViewFA.class.getName(), news.getComponent().getClassName());
        assertEquals("7101", news.getStringArrayListExtra("newsData_ids").get(0));

        // After 10 seconds of idle time, the banner pager has moved from page 0 to page 1 without
        // any input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, home.bannerPager.getCurrentItem());

        View adPage = adPage(home, 0);
        assertEquals("黄金课堂", text(adPage, R.id.ad_text));
        adPage.findViewById(R.id.ad_title_text).performClick();
        Intent g9 = shadowOf(home).getNextStartedActivity();
        assertEquals("http://ad.example/g9", g9.getStringExtra("web_url"));
        assertEquals("黄金课堂", g9.getStringExtra("web_title"));

        // Row 1 is a section title and row 2 is the advert line; later rows are feed items of
        // different kinds.
        assertEquals("最新资讯", ((TextView) row(home, 1)).getText().toString());
        TextView adLine = (TextView) row(home, 2).findViewById(R.id.home_ad_title);
        assertEquals("开户有礼", adLine.getText().toString());
        adLine.performClick();
        assertEquals("http://ad.example/t1", shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));

        // Row 3 has no title view, and row 4's title starts with a tab; the clicks below show that
        // neither row opens anything.
        assertNull(row(home, 3).findViewById(R.id.home_banner_title));
        assertEquals("\t快讯：原油库存意外下降", text(row(home, 4), R.id.home_banner_title));
        assertEquals("制造业连续三个月收缩，服务业小幅回暖。", text(row(home, 5), R.id.news_meta));
        View plain = row(home, 8);
        assertEquals("黄金早盘分析：关注关键支撑位", text(plain, R.id.home_banner_title));
        // Plain rows show a fixed label, two spaces and the item's time as CommonUtils.formatTime
        // renders it; rows 8 and 9 show that the image appears only for some items.
        assertEquals("财经  " + CommonUtils.formatTime(Tab_Home2015A.cachedItems.get(8).time), text(plain, R.id.news_meta));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.news_image).getVisibility());
        assertEquals(View.GONE, row(home, 9).findViewById(R.id.news_image).getVisibility());

        assertNull(clickRow(home, 3));
        assertNull(clickRow(home, 4));
        // Row 6 opens a web page rather than an article.
        assertEquals("http://trade.example/ad/contest.html", clickRow(home, 6).getStringExtra("web_url"));
        Intent article = clickRow(home, 8);
        assertEquals(NewsDetailViewFA.class.getName(), article.getComponent().getClassName());
        assertEquals("7105", article.getStringArrayListExtra("newsData_ids").get(0));
        assertEquals("HOME_FEED", article.getStringArrayListExtra("newsData_columns").get(0));
        // Starting NewsDetailViewFA with the same intent checks that the ids and columns are
        // enough for it to load the article's text.
        TextView content = (TextView) Robolectric.buildActivity(NewsDetailViewFA.class, article).setup().get()
                .findViewById(R.id.news_content);
        runUntil(() -> content.getText().toString().startsWith("黄金早盘分析"));

        // Clicking position 30 loads the next page, which adds 4 items, and afterwards the footer
        // is hidden.
        clickRow(home, 30);
        runUntil(() -> Tab_Home2015A.cachedItems.size() == 34);
        assertEquals(View.GONE, home.footerView.getVisibility());
        assertEquals("螺纹钢早盘分析：关注关键支撑位", Tab_Home2015A.cachedItems.get(33).title);

        // A refresh drops the extra page and starts again from 30 items.
        home.onRefresh();
        runUntil(() -> Tab_Home2015A.cachedItems.size() == 30);
    }

    @Test
    public void gridOpensEachEntryWithItsTagAndGamesAskForLogin() throws Exception {
        Tab_Home2015A home = openLoaded();
        View header = header(home);
        // Each shortcut id is paired with the screen it must open; the two games lead to the login
        // screen because no login is saved yet.
        Object[][] screens = {{R.id.quote_gold_yb101, Tab_PriceListA.class}, {R.id.main_nav_otcbeta, M1010_NewsA.class},
                {R.id.main_nav_top, RankingA.class}, {R.id.main_nav_exchange, ExchangeA.class},
                {R.id.main_nav_live, FreshNewsFA.class}, {R.id.main_nav_paper, RssOrderedListA.class},
                {R.id.main_nav_question, A1007Analyst_QA_A.class}, {R.id.main_nav_guide, GoldShopListA.class},
                {R.id.main_nav_tool, A1003ListA.class}, {R.id.main_nav_remind, AlertBoxA.class},
                {R.id.stock_info, A1024MarketNewspaperFA.class}, {R.id.main_nav_income, MXXXXLoginA.class},
                {R.id.main_nav_marry, MXXXXLoginA.class}};
        List<Intent> opened = new ArrayList<Intent>();
        for (Object[] screen : screens) {
            header.findViewById((Integer) screen[0]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
            opened.add(intent);
        }
        // The price shortcut passes started=global and sets the static Tab_PriceListA.quoteType,
        // which is then reset so later tests start from the usual value.
        assertEquals("global", opened.get(0).getStringExtra("started"));
        assertEquals("flag_yb", Tab_PriceListA.quoteType);
        Tab_PriceListA.quoteType = "hq"; // as the list leaves it when it closes
        assertEquals("101", opened.get(1).getStringExtra("OID_SUB_OTCBETA"));

        Object[][] pages = {{R.id.main_nav_dec, "http://my.finance-app.example/"},
                {R.id.main_nav_talent, "http://t.finance-app.example/index/livetrade/mobile/analyst_list.html"},
                {R.id.main_nav_local, "http://trade.partner.example:8092/index.html"}};
        for (Object[] page : pages) {
            header.findViewById((Integer) page[0]).performClick();
            assertEquals(page[1], shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));
        }

        // Once a username and password are saved in tlogin_config, the two game shortcuts open the
        // games instead of the login screen.
        home.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("username", "13800138000").putString("password", "secret1").commit();
        header.findViewById(R.id.main_nav_income).performClick();
        assertEquals(M2001KGameTop10.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.main_nav_marry).performClick();
        assertEquals(M2002LogoView.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadMoreSaysSoAndTapRetries() throws Exception {
        Tab_Home2015A home = openLoaded();
        // The server is cut off only after the first page, so the failure hits the load-more
        // request.
        serverUnreachable();
        clickRow(home, 30);
        TextView footer = (TextView) home.footerView.findViewById(R.id.mListFooterText);
        runUntil(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        // On failure the footer shows retry text and hides its progress spinner, and clicking the
        // same position again retries.
        assertEquals(View.GONE, home.footerView.findViewById(R.id.mListFooterProgress).getVisibility());

        server.useAsProxy();
        clickRow(home, 30);
        runUntil(() -> Tab_Home2015A.cachedItems.size() == 34);
    }

    @Test
    public void withoutDataOrAdvertsTheHeaderShowsDefaultsAndReloads() throws Exception {
        // With nothing loaded, the list has only the header, the banner has a single default page,
        // the advert pager shows a default advert and the advert line is empty.
        serverUnreachable();
        Tab_Home2015A home = Robolectric.buildActivity(Tab_Home2015A.class).setup().get();
        // The sleep and idle let the failed requests finish and their callbacks run before the
        // checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, home.listAdapter.getCount());
        View header = header(home);
        assertEquals(1, home.bannerPager.getAdapter().getCount());

        View adPage = adPage(home, 0);
        assertEquals("实时解盘", text(adPage, R.id.ad_text));
        adPage.findViewById(R.id.ad_title_text).performClick();
        assertEquals("http://www.adpartner.example/web/M_AdReg.aspx?kind=htcjappssjp",
                shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));
        assertEquals("", ((TextView) row(home, 2).findViewById(R.id.home_ad_title)).getText().toString());

        server.useAsProxy();
        // Clicking reload_layout in the header retries the load; once it succeeds, the advert
        // pager is built with two pages again.
        header.findViewById(R.id.reload_layout).performClick();
        runUntil(() -> Tab_Home2015A.cachedItems.size() == 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) header(home).findViewById(R.id.home_ad_pager)).getChildCount());
    }
}
