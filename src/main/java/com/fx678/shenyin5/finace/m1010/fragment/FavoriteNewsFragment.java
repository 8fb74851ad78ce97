/*
 * Shows the user's saved news from NewsDataStore in a swipe-to-delete list and opens a tapped item
 * in NewsDetailViewFA. The list lives in the package-visible news field, which the adapter and
 * both listeners read directly. refreshData replaces that field from the store on every resume and
 * after each delete. onViewCreated must run first, since it creates the store from the oid
 * argument and wires up the adapter, the menu creator and the listeners.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenuCreator;
import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenuListView;
import com.fx678.shenyin5.finace.m1010.db.NewsDataStore;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;

import java.util.ArrayList;
import java.util.List;

public class FavoriteNewsFragment extends Fragment {


    /**
     * Created in onViewCreated from the oid argument; DeleteMenuItemListener deletes through it
     * and refreshData reads favourites from it.
     */
    NewsDataStore store;
    private SwipeMenuListView listView;
    /**
     * 收藏的新闻数据实体
     */
    List<NewsResponse.News> news;
    private FavoriteNewsAdapter adapter;
    /**
     * Set from the arguments; openDetail may overwrite it with "1".
     */
    private String oid = "";
    private DataLoadListener host;
    private SharedPreferences prefs;
    private int accentColor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement DataLoadListener, the cast failure is swallowed
            // and host stays null.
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
        return inflater.inflate(R.layout.fragment_list_with_ab, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accentColor = getResources().getColor(R.color.theme_primary);
        prefs = getActivity().getSharedPreferences("prefs_read_news", Context.MODE_MULTI_PROCESS);

        // getArguments must be non-null here, and the store is keyed by this oid.
        oid = getArguments().getString("oid");
        store = new NewsDataStore(getActivity(),oid);
        initList(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }



    /**
     * Replaces the list reference rather than editing the list, so the adapter sees the new
     * contents on the next notify; if initList has not run yet, the adapter is null and only the
     * field changes.
     */
    final void refreshData() {
        news = store.getFavorites();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listView = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }



    //////////////////////////////////////////// 列表相关 ///////////////////////////////////////////////


    private void initList(View rootView) {
        adapter = new FavoriteNewsAdapter(this);
        listView = ((SwipeMenuListView) rootView.findViewById(R.id.list));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));



        /*------------------删除项---------------------*/
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new DeleteMenuCreator(this);


        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
    }


    /**
     * Passes exactly one item to the detail screen, as single-element parallel lists under the
     * newsData_* keys, tagged with the NEWS_SHOU_CANG column and position "0".
     */
    public void openDetail(List<NewsResponse.News> data, int position) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> columns = new ArrayList<>();

        ids.add(data.get(position).getNewsID());
        titles.add(data.get(position).getNewsTitle());
        times.add(data.get(position).getNewsTime());
        images.add(data.get(position).getFirstColImage());
        columns.add(data.get(position).getNewsColumn());

        Intent intent = new Intent(getActivity(), NewsDetailViewFA.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("newsData_ids", ids);
        bundle.putStringArrayList("newsData_titles", titles);
        bundle.putStringArrayList("newsData_times", times);
        bundle.putStringArrayList("newsData_images", images);
        bundle.putStringArrayList("newsData_columns", columns);
        bundle.putString("news_keeped_columns","NEWS_SHOU_CANG");
        if (data.get(position).getPid() != null) {
            bundle.putString("pid", data.get(position).getPid());
        }
        // The item's own oid wins when present. Otherwise the fragment's oid is used, except that
        // NEWS_SHIYOU items get "201". Example: with item oid null, column "column_hq_news" and
        // fragment oid "news_column_magzine", the field becomes "1" and "1" is sent.
        if (data.get(position).getOid() != null) {

            bundle.putString("oid", data.get(position).getOid());
        } else {
            // This rewrites the field itself, so every later openDetail call in this fragment also
            // sees "1".
            if(oid.equals("news_column_magzine")){
                oid = "1";
            }
            if ("NEWS_SHIYOU".equals(data.get(position).getNewsColumn())) {
                bundle.putString("oid", "201");

            } else if ("column_hq_news".equals(data.get(position).getNewsColumn())) {
                bundle.putString("oid", oid);
            } else if("column_hq_news_yb".equals(data.get(position).getNewsColumn())){
                bundle.putString("oid", oid);

            }
            else {
                bundle.putString("oid", oid);
            }
        }
        bundle.putString("news_column", data.get(position).getNewsColumn());
        bundle.putString("news_position", "0");

        intent.putExtras(bundle);
        startActivity(intent);
    }

}
