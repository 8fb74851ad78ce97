/*
 * Loads one news column from the API, shows it in a pull-to-refresh list with a loading footer,
 * and greys the titles of read items. loadNews signs the request and hands the reply to
 * NewsResponseCallback, which calls handleResponse on success or showFooterMessage on failure.
 * handleResponse merges the page into news, resets every item to unread and reapplies read state
 * from IDs in shared preferences. markRead stores those IDs, and UiHandler runs both steps;
 * onResume also posts to it.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.m1010.db.NewsDataStore;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the fragment.
     */
    final Handler handler = new UiHandler(this);
    List<NewsResponse.News> news;
    String oid, cid;
    NewsAdapter adapter;
    String newsColumn = null;
    String timestamp;
    int readColor;
    private DataLoadListener host;
    private SwipeRefreshLayout refreshLayout;
    private TextView footerText;
    ProgressBar progressBar;
    private ListView listView;
    private View footerView;


    private SharedPreferences prefs;
    private NewsDataStore store;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = ((DataLoadListener) activity);
        } catch (Exception ex) {
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readColor = getResources().getColor(R.color.theme_secondary_text);
        prefs = getActivity().getSharedPreferences("prefs_read_news", Context.MODE_MULTI_PROCESS);

        // getArguments must be non-null and news_column present, since initList and NewsAdapter
        // call equals on newsColumn.
        newsColumn = getArguments().getString("news_column");
        oid = getArguments().getString("oid");
        cid = getArguments().getString("cid");
        store = new NewsDataStore(getActivity(),oid);


        refreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipe));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));



        // initList must run before loadNews, because showLoading touches footerText and
        // progressBar, which initList creates.
        initList(view);

        loadNews(oid, cid, "0");
    }


    private void showLoading() {
        if (host != null) host.showProgress();
        footerText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    void showFooterMessage(String msg, boolean end) {
        // Returns early once onDestroy has cleared refreshLayout, so a reply that arrives after
        // the view is gone leaves these views alone.
        if (refreshLayout == null)
            return;
        // end collapses the footer: it is hidden and given a top padding of minus its own height,
        // for example -60 for a 60px footer. Otherwise the footer is shown with 18px vertical
        // padding.
        if (end) {
            footerView.setVisibility(View.GONE);
            int height = footerView.getHeight();
            footerView.setPadding(0, -height, 0, 0);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 18, 0, 18);
        }
        if (host != null) host.hideProgress();
        refreshLayout.setRefreshing(false);
        footerText.setText(msg);
        footerText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    final void loadNews(String oid, String cid, String maxId) {
        showLoading();
        String deviceId = CommonUtils.getDeviceId(getActivity());
        // The signature is CommonUtils.hash of oid + cid + maxId + device ID joined in that order,
        // so changing any one of them gives a different input string.
        String signStr = CommonUtils.hash(oid + cid + maxId + deviceId);
        ApiClient.getClient().getHQNews_yb("YOUR_APP_KEY", oid, cid, maxId, deviceId, signStr, new NewsResponseCallback(this));
    }

    void handleResponse(NewsResponse data) {
        // A code other than "0" leaves news unchanged and only stops the spinners, leaving an
        // empty, visible footer.
        if (!data.code.equals("0")) {
            showFooterMessage("", false);
            return;
        }
        // A page of fewer than 30 items counts as the last. For example, 12 items shows the
        // list_load_end string with the footer collapsed, while 30 shows the load-more text with
        // the footer visible.
        if (data.getList().size() < 30) {
            showFooterMessage(getResources().getString(R.string.list_load_end), true);

        } else {
            showFooterMessage("加载更多...", false);
        }

        // New items are appended to a non-empty list; a null or empty list is replaced by the
        // response list itself, which is what happens after onRefresh clears it.
        if (news != null && news.size() > 0) {
            news.addAll(data.getList());
        } else {
            news = data.getList();
        }

        timestamp = data.timestamp;
        // Every item, not only the new page, is relabelled column_hq_news_yb and reset to unread;
        // applyReadState then marks the read ones again from preferences.
        for (NewsResponse.News n : news) {
            n.setNewsColumn("column_hq_news_yb");

            n.setReadState(0);
        }
        applyReadState();

        if (adapter != null)
            adapter.notifyDataSetChanged();

        // The last page keeps the footer that showFooterMessage hid.
        if (data.getList().size() >= 30)
            footerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies read state when the screen returns, picking up any IDs markRead has stored
        // since the list was last drawn.
        handler.sendEmptyMessage(UiHandler.MSG_APPLY_READ_STATE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing refreshLayout makes showFooterMessage ignore callbacks that arrive after
        // destruction.
        footerText = null;
        progressBar = null;
        listView = null;
        refreshLayout = null;

    }



    @Override
    public void onPause() {
        super.onPause();
    }



    //////////////////////////////////////////// 列表相关 ///////////////////////////////////////////////


    private void initList(View rootView) {
        adapter = new NewsAdapter(this);
        listView = ((ListView) rootView.findViewById(R.id.list));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_footer, null, false);
        footerText = (TextView) footerView.findViewById(R.id.text);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        footerText.setVisibility(View.GONE);

        // 判断是否是收藏新闻的页面
        if (!newsColumn.equals("NEWS_SHOU_CANG"))
        {
            listView.addFooterView(footerView);
        }
        listView.setAdapter(adapter);
        // 点击触发监听
        listView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    /**
     * Sends only the tapped item, as single-element lists, always with the column
     * column_hq_news_yb and oid "1", whatever the fragment's own oid is.
     */
    public void openDetail(List<NewsResponse.News> data, int position) {
        MyApplication.logger.log("ybnews todetail");

        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> columns = new ArrayList<>();

        ids.add(data.get(position).getNewsID());
        titles.add(data.get(position).getNewsTitle());
        times.add(data.get(position).getNewsTime());
        images.add(data.get(position).getFirstColImage());
        columns.add("column_hq_news_yb");

        Intent intent = new Intent(getActivity(), NewsDetailViewFA.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("newsData_ids", ids);
        bundle.putStringArrayList("newsData_titles", titles);
        bundle.putStringArrayList("newsData_times", times);
        bundle.putStringArrayList("newsData_images", images);
        bundle.putStringArrayList("newsData_columns", columns);
        bundle.putString("oid", "1");

        bundle.putString("news_position", "0");

        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        if (news != null) {
            news.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        loadNews(oid, cid, "0");
    }


    /**
     * Appends the ID to the comma-joined read_news_id preference unless it is already there. For
     * example, stored ",7" and id "12" gives ",7,12"; a second call with "12" changes nothing,
     * because ",7,12," contains ",12,". Item states are not touched; applyReadState must run
     * afterwards.
     */
    public void markRead(String id) {
        if (adapter != null && news != null) {
            String readIds = prefs.getString("read_news_id", "");
            if (!(readIds + ",").contains("," + id + ",")) {
                String newString = readIds + "," + id;
                prefs.edit().putString("read_news_id", newString).commit();

            }
        }
    }


    /**
     * Only ever sets items to read (1), matching each news ID against the comma-joined stored IDs.
     * Only handleResponse sets items back to unread.
     */
    public synchronized void applyReadState() {
        if (adapter != null && news != null && news.size() > 0) {
            // The appended comma lets the last stored ID match the ",id," pattern too: ",7,12"
            // becomes ",7,12,", so item 12 is found.
            String readIds = prefs.getString("read_news_id", "") + ",";

            for (int index = 0; index < news.size(); index++) {
                if (readIds.contains("," + news.get(index).getNewsID() + ",")) {
                    news.get(index).setReadState(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
