/*
 * Runs the home tab: a swipe-to-refresh news list with a load-more footer, a timed banner pager,
 * advert settings from shared preferences and entry buttons dispatched by view id. onCreate adds
 * the footer, then initViews, initAdapters, loadAdConfig and loadAll start two background loads.
 * onDataLoaded shows the first page; later pages, requested by NewsItemClickListener through
 * loadNews, are applied by BannerHandler. The adapter, click listener, banner and handler share
 * the static cachedItems list. The rotation message is posted on resume and refresh and removed on
 * pause.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.AdInfoListener;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.FeedParser;
import com.fx678.shenyin5.finace.a0000.tools.HttpHelper;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.a1003.ui.A1003ListA;
import com.fx678.shenyin5.finace.a1003.ui.GoldShopListA;
import com.fx678.shenyin5.finace.a1005.model.AdItem;
import com.fx678.shenyin5.finace.a1005.model.NewsItem;
import com.fx678.shenyin5.finace.a1005.model.NewsList;
import com.fx678.shenyin5.finace.price.ui.AlertBoxA;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;
import com.fx678.shenyin5.finace.a1007.ui.A1007Analyst_QA_A;
import com.fx678.shenyin5.finace.a1024.ui.A1024MarketNewspaperFA;
import com.fx678.shenyin5.finace.exchange.ui.ExchangeA;
import com.fx678.shenyin5.finace.m1005.ui.FreshNewsFA;
import com.fx678.shenyin5.finace.m1010.ui.M1010_NewsA;
import com.fx678.shenyin5.finace.m1010.ui.RssOrderedListA;
import com.fx678.shenyin5.finace.m2001.ui.M2001KGameTop10;
import com.fx678.shenyin5.finace.m2002.ui.M2002LogoView;
import com.fx678.shenyin5.finace.account.ui.MXXXXLoginA;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.fx678.shenyin5.finace.trading.tactivitys.RankingA;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部新闻、滚动公告、广告
 * 中部主要功能入口
 * 底部新闻列表，支持加载更多
 */

public class Tab_Home2015A extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdInfoListener {


    AdPagerAdapter adPagerAdapter;
    ArrayList<View> bannerViews;
    BannerPagerAdapter bannerAdapter;
    /**
     * BannerHandler checks its first visible row so the banner rotates only while the list is at
     * the top.
     */
    ListView listView;
    /**
     * Notified by onDataLoaded for the first page and by BannerHandler for each later page.
     */
    HomeListAdapter listAdapter;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Cleared by loadAll. onDataLoaded sets it once the first page has arrived, and from then on
     * it ignores further calls until the next loadAll.
     */
    boolean firstPageShown;

    FeedParser feedParser;
    HttpHelper httpHelper;

    /**
     * Static, so it outlives this activity and NewsItemClickListener reads it directly. The first
     * page's list replaces it; BannerHandler appends later pages to it in place.
     */
    static List<NewsItem> cachedItems = new ArrayList<NewsItem>();
    /**
     * loadAll nulls it before starting, so onDataLoaded and BannerHandler treat a value that is
     * still null as no data.
     */
    NewsList newsPage;
    AdItem headerAd;

    /**
     * Each use in this class and in BannerHandler null-checks it first.
     */
    ViewPager bannerPager;
    TextView bannerTitle;
    RadioGroup bannerIndicator;
    View footerView;
    private TextView footerText;
    private ProgressBar loadingBar;
    private ImageButton topButton;

    private SharedPreferences prefs;

    private String defaultTitle = "实时解盘";
    /**
     * Read by onResume to choose the first rotation delay: 10 s at 0, otherwise 5 s.
     */
    private int bannerIndex = 0;
    /**
     * "0" requests the first page; NewsItemClickListener sets it to the last cached item's id
     * before asking for the next page.
     */
    String startId = "0";

    int[] rowLayouts = {2130903083, 2130903084, 2130903081, 2130903228};

    /**
     * Filled by loadAdConfig from the ADVERT_HOME_T1 preference entry and empty while that entry
     * is absent.
     */
    String adUrl = "";
    String adTitle = "";
    //滚动的广告
    private String adLink = "http://www.adpartner.example/web/M_AdReg.aspx?kind=htcjappssjp";


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Removing first leaves a single pending rotation message, so repeated resumes don't stack
        // rotation loops.
        bannerHandler.removeMessages(0x111);
        if (bannerIndex == 0) {
            bannerHandler.sendEmptyMessageDelayed(0x111, 10000);
        } else {
            bannerHandler.sendEmptyMessageDelayed(0x111, 5000);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        // Stops the banner rotation while the screen is not in front; onResume restarts it.
        bannerHandler.removeMessages(0x111);
    }

    @Override
    public void onRefresh() {
        // With an empty list the whole setup is redone before reloading, e.g. after a start
        // without network.
        if (!hasData()) {
            initViews();
            initAdapters();
            loadAdConfig();
        }
        loadAll();

        bannerHandler.removeMessages(0x111);
        // Rotation restarts with the 10 s delay used for page 0.
        bannerHandler.sendEmptyMessageDelayed(0x111, 10000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_home);

        listView = (ListView) findViewById(R.id.home_list_view);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.list_footer_item, null, false);
        footerText = (TextView) footerView.findViewById(R.id.mListFooterText);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.mListFooterProgress);
        loadingBar.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // Added before initAdapters calls setAdapter, because older Android releases reject
        // addFooterView after setAdapter; it starts hidden with its spinner off.
        listView.addFooterView(footerView);




        // initViews must come before loadAll, whose no-network path uses swipeRefresh.
        initViews();
        initAdapters();
        loadAdConfig();
        loadAll();


    }

    private void initViews() {



        swipeRefresh = (SwipeRefreshLayout)
                findViewById(R.id.home_swipe_refresh_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.theme_blue));
        topButton = (ImageButton) findViewById(R.id.button_newset);

        // Parser and HTTP helper are recreated on each retry that reruns initViews.
        feedParser = new FeedParser();
        httpHelper = new HttpHelper();
    }


    private void initAdapters() {
        adPagerAdapter = new AdPagerAdapter(this, getSupportFragmentManager());

        // A new adapter is set on each call, so a retry replaces the list's adapter rather than
        // reusing the old one.
        listAdapter = new HomeListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
    }


    /**
     * 加载更多
     *
     * @param sid start id
     */
    void loadNews(String sid) {
        // The spinner replaces the footer text until showFooter is next called.
        showFooterLoading();
        executeTask(new LoadTask(this, new DataLoader(this, sid)));
    }

    /**
     * hide true hides the footer and pulls it up by its own height so it takes no space;
     * false shows it with normal padding. getHeight() is 0 before layout, so the pull-up then has
     * no effect. Either way the text replaces the spinner.
     */
    void showFooter(String text, boolean hide) {
        if (hide) {
            footerView.setVisibility(View.GONE);
            footerView.setPadding(0, -footerView.getHeight(), 0, 0);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        }

        footerText.setText(text);
        footerText.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    private void showFooterLoading() {
        // Changes only the footer's contents; the footer's own visibility stays as showFooter left
        // it.
        footerText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * onclick
     *
     * @param view clicked view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quote_gold_yb101:
                // Set as a static before the activity starts, since the intent itself carries only
                // the "started" extra.
                Tab_PriceListA.quoteType = "flag_yb";
                Intent ybIntent = new Intent(this, Tab_PriceListA.class);
                ybIntent.putExtra("started", "global");
                ActionUtil.openActivity(this, ybIntent, "WEN");
                break;
            case R.id.main_nav_otcbeta:
                Intent otcbetaIntent = new Intent(this, M1010_NewsA.class);
                otcbetaIntent.putExtra("OID_SUB_OTCBETA", "101");
                ActionUtil.openActivity(this, otcbetaIntent, "OTCBETA");
                break;
            case R.id.main_nav_top:
                ActionUtil.openActivity(this, "TOP", RankingA.class);
                break;
            case R.id.ad_title_text:
                // defaultTitle and adLink start with fixed values and are replaced by onAdInfo
                // when AdFragment reports its advert.
                ActionUtil.openWeb(this, "ADVERT_HOME_G9", defaultTitle, adLink);
                break;
            case R.id.main_nav_exchange:
                ActionUtil.openActivity(this, "EXCHANGE", ExchangeA.class);
                break;
            case R.id.main_nav_live:
                ActionUtil.openActivity(this, "LIVE", FreshNewsFA.class);
                break;
            case R.id.main_nav_paper:
                ActionUtil.openActivity(this, "PAPER", RssOrderedListA.class);
                break;
            case R.id.main_nav_question:
                ActionUtil.openActivity(this, "ANSWER", A1007Analyst_QA_A.class);
                break;
            case R.id.main_nav_guide:
                ActionUtil.openActivity(this, "GOLD_PRICE", GoldShopListA.class);
                break;
            case R.id.main_nav_tool:
                ActionUtil.openActivity(this, "TOOL", A1003ListA.class);
                break;
            case R.id.main_nav_dec:
                ActionUtil.openWeb(this, "M_TOOL_FORUM", "http://my.finance-app.example/");
                break;
            case R.id.main_nav_remind:
                ActionUtil.openActivity(this, "EARLY", AlertBoxA.class);
                break;
            case R.id.main_nav_talent:
                ActionUtil.openWeb(this, "GOLD_ANALYST", getResources().getString(R.string.tag_jifeng), "http://t.finance-app.example/index/livetrade/mobile/analyst_list.html");
                break;
            case R.id.main_nav_income:
                // The game entries check the login first and send a logged-out user to the login
                // screen instead.
                if (LoginChecker.isLoggedIn(this)) {
                    ActionUtil.openActivity(this, "GAME_KLINE", M2001KGameTop10.class);
                } else {
                    ActionUtil.openActivity(this, MXXXXLoginA.class);
                }
                break;
            case R.id.main_nav_marry:
                if (LoginChecker.isLoggedIn(this)) {
                    ActionUtil.openActivity(this, "GAME_USD", M2002LogoView.class);
                } else {
                    ActionUtil.openActivity(this, MXXXXLoginA.class);
                }
                break;
            case R.id.main_nav_local:
                ActionUtil.openWeb(getHostContext(), "M_WEIPAN", "http://trade.partner.example:8092/index.html");//微盘
                break;
            case R.id.stock_info:
                ActionUtil.openActivity(this, "STOCK", A1024MarketNewspaperFA.class);
                break;
            case 2131558606:
                // 没有数据时点击重新加载
                if (!hasData()) {
                    // Reached only with an empty list; when data is present the click does
                    // nothing.
                    initViews();
                    initAdapters();
                    loadAdConfig();
                    loadAll();
                    bannerHandler.removeMessages(0x111);
                    bannerHandler.sendEmptyMessageDelayed(0x111, 10000);
                }
                break;

            default:
                break;


        }
    }

    /**
     * 数据加载完成，刷新列表
     */
    final void onDataLoaded() {
        // Applies only the first page after each loadAll. A null newsPage only stops the spinner
        // and leaves the flag clear. An empty page replaces the cache with an empty list without
        // setting the flag, so a later call can still apply data.
        if (!firstPageShown) {
            if (newsPage != null) {
                cachedItems = newsPage.items;
                if (listAdapter != null && hasData()) {
                    listAdapter.notifyDataSetChanged();
                    firstPageShown = true;
                }
            }

            swipeRefresh.setRefreshing(false);
        }
    }

    final boolean hasData() {
        // False for a null or empty cache; onRefresh and the retry click use it to decide whether
        // to rebuild the screen.
        return cachedItems != null && cachedItems.size() > 0;
    }

    /**
     * Built during construction on the main thread, so its messages run on that thread and may
     * update views.
     */
    final Handler bannerHandler = new BannerHandler(this);


    @Override
    public void onAdInfo(String title, String url) {
        // A null argument keeps the current value, so only the values provided override the
        // defaults.
        if (url != null) {
            this.adLink = url;
        }
        if (title != null) {
            defaultTitle = title;
        }
    }

    protected void setRefreshEnabled(boolean enabled) {
        // swipeRefresh is null until initViews has run.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(enabled);
        }
    }


    /**
     * guide of banner
     */
    public synchronized void updateBanner() {
        // Both banner builders are synchronized on this activity, so their rebuilds of bannerViews
        // don't interleave.
        if (bannerPager != null) {
            bannerPager.removeAllViews();

            bannerViews = new ArrayList<View>();
            for (int i = 0; i < 3; i++) {
                final ImageView imageView=new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundResource(R.drawable.home_guide);

                // Needs at least one cached item whenever bannerTitle is set, since it reads the
                // first item's title.
                if (i == 0 && bannerTitle != null) {
                    bannerTitle.setText(cachedItems.get(i).title);
                    if (bannerIndicator != null) {
                        ((RadioButton)bannerIndicator.getChildAt(0)).setChecked(true);
                    }
                }

                // Images load only with more than two cached items, so all three indexes exist;
                // otherwise each page keeps the home_guide background.
                if (cachedItems.size()>2) {
                    Glide.with(Tab_Home2015A.this).load(cachedItems.get(i).imageUrl).placeholder(R.drawable.home_guide).into(imageView);
                }

                bannerViews.add(imageView);

            }

            bannerAdapter = new BannerPagerAdapter(this, bannerViews);
            // A fresh adapter is set each time because the view list was rebuilt.
            bannerPager.setAdapter(bannerAdapter);
        }
    }
    //只显示一张默认图片的Banner
    public synchronized void updateSingleBanner() {
        // Same reset as updateBanner, but with one placeholder page and no change to the title or
        // indicator.
        if (bannerPager != null) {
            bannerPager.removeAllViews();
            bannerViews = new ArrayList<View>();

            final ImageView imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.home_guide);
            bannerViews.add(imageView);

            bannerAdapter = new BannerPagerAdapter(this, bannerViews);

            bannerPager.setAdapter(bannerAdapter);
        }
    }

    private void loadAll() {
        // Cleared first so onDataLoaded accepts the page this call requests.
        firstPageShown = false;
        if (!HttpHelper.isNetworkAvailable(this)) {
            // Without network nothing is requested; the spinner stops, and the old cache and page
            // stay as they were.
            swipeRefresh.setRefreshing(false);
        } else {
            startId = "0";
            newsPage = null;
            // Through executeTask these two loads run in parallel: the first news page from start
            // id "0" and the HeaderLoader task.
            executeTask(new LoadTask(this, new DataLoader(this, startId)));
            executeTask(new LoadTask(this, new HeaderLoader(this)));
        }
    }

    /**
     * AsyncTask执行
     * @param task AsyncTask
     * @param <T> AsyncTask
     */
    private <T extends AsyncTask> void executeTask(T task) {
        // Since Honeycomb, plain execute runs tasks one at a time, so the thread pool executor
        // lets the news and header loads overlap; earlier releases already run execute in
        // parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null);
        else
            task.execute(null, null);
    }

    /**
     * 获取广告Action，是否开启的标识
     */
    private void loadAdConfig() {
        // Same file as AdFragment. The T1 entry counts only when its key field equals
        // "ADVERT_HOME_T1"; otherwise adUrl and adTitle keep their current values. A missing title
        // reads as the "jsonkey" marker.
        prefs = getSharedPreferences("com.fx678.finance.ad", MODE_MULTI_PROCESS);
        String adKeyHome = prefs.getString("keyADVERT_HOME_T1", "");
        if ("ADVERT_HOME_T1".equals(adKeyHome)) {
            adUrl = prefs.getString("urlADVERT_HOME_T1", "");
            adTitle = prefs.getString("titleADVERT_HOME_T1", "jsonkey");
        }
    }


    @Override
    public void onBackPressed() {
        // Hands the back press to the parent activity; getParent() is null unless this activity is
        // embedded in another one, so it must run inside such a host.
        getParent().onBackPressed();
    }


}
