/*
 * Shows the day's market newspaper in a list. onCreateView inflates the layout, registers the
 * fragment as the list's click listener and starts NewspaperLoadTask. That task fetches and parses
 * the page off the main thread and hands the NewsList to showNewspaper. showNewspaper keeps that
 * page in newspaper and builds one adapter row per item in the same order, so onItemClick can map
 * a row position straight back to its NewsItem.
 */
package com.fx678.shenyin5.finace.a1024.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.FeedParser;
import com.fx678.shenyin5.finace.a0000.tools.HttpHelper;
import com.fx678.shenyin5.finace.a1005.model.NewsItem;
import com.fx678.shenyin5.finace.a1005.model.NewsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市场早报: today's market newspaper, its title and its articles; a tap opens an article's page.
 */
public class MarketNewspaperFragment extends Fragment implements AdapterView.OnItemClickListener {

    static final String NEWSPAPER_URL = "http://data.finance.example/home2015/market_newspaper.php";

    ListView listView;
    TextView titleView;
    NewsList newspaper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.market_newspaper, container, false);
        titleView = (TextView) layout.findViewById(R.id.newspaper_title);
        listView = (ListView) layout.findViewById(R.id.newspaper_list);
        listView.setOnItemClickListener(this);
        // THREAD_POOL_EXECUTOR lets this load run beside other AsyncTasks instead of waiting in
        // the default serial queue; every call of onCreateView starts a fresh load.
        new NewspaperLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return layout;
    }

    void showNewspaper(NewsList page) {
        newspaper = page;
        if (page == null) {
            titleView.setText(R.string.newspaper_failed);
            return;
        }
        titleView.setText(page.title + "  " + page.date);
        // Each row map uses the keys title and time, which must match the from array below;
        // SimpleAdapter binds them to text1 and text2 of the two-line layout.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (NewsItem item : page.items) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", item.title);
            row.put("time", item.time);
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes page.items directly, which holds because the rows were built in item
        // order with no header rows.
        NewsItem item = newspaper.items.get(position);
        ActionUtil.openUrl(getActivity(), item.title, item.url);
    }

    static class NewspaperLoadTask extends AsyncTask<Void, Void, NewsList> {
        final MarketNewspaperFragment fragment;

        NewspaperLoadTask(MarketNewspaperFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected NewsList doInBackground(Void... params) {
            return new FeedParser().loadPage(null, new HttpHelper().request(NEWSPAPER_URL));
        }

        @Override
        protected void onPostExecute(NewsList page) {
            // The fragment may have been detached during the download; then the page is dropped,
            // since showNewspaper needs getActivity() and the views.
            if (fragment.isAdded()) {
                fragment.showNewspaper(page);
            }
        }
    }
}
