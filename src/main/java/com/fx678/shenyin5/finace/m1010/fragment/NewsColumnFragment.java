/*
 * Shows one column group as swipeable tabs. Once the view exists, it asks ApiClient.getColumns for
 * the columns of the group in argument "oid", signing the request with a hash of oid plus the
 * device ID. A successful, non-empty answer goes to showColumns, which fills columns, hides the
 * empty text and binds a ColumnPagerAdapter before handing the pager to SlidingTabLayout, so
 * titles and pages match. pager also marks whether the view is alive: onDestroyView clears it, and
 * both callbacks do nothing to the screen when it is null.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.a0000.network.RestModel;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.m1010.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The columns of the column group in argument "oid", loaded from the news API, as tabs: each tab
 * is a ColumnNewsListFragment for that column.
 */
public class NewsColumnFragment extends Fragment {

    /**
     * ColumnPagerAdapter reads this list for its count, its titles and its child arguments, so
     * page i always shows columns.get(i).
     */
    final List<RestModel.Column> columns = new ArrayList<>();
    ViewPager pager;
    SlidingTabLayout tabs;
    TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_columns, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        String oid = getArguments().getString("oid");
        String imei = CommonUtils.getDeviceId(getActivity());
        ApiClient.getClient().getColumns("YOUR_API_KEY", oid, imei, CommonUtils.hash(oid + imei),
                new Callback<RestModel.RestData<RestModel.Column>>() {
                    @Override
                    public void success(RestModel.RestData<RestModel.Column> data, Response response) {
                        // The answer can arrive after onDestroyView; returning here keeps the old
                        // views and the child fragment manager untouched.
                        if (pager == null) {
                            return;
                        }
                        if ("0".equals(data.code) && !data.data.isEmpty()) {
                            showColumns(data.data);
                        } else {
                            // Code "0" with no columns is an empty group, and any other code is a
                            // failed load; for example, code "0" with an empty list shows
                            // news_empty.
                            emptyText.setText("0".equals(data.code) ? R.string.news_empty : R.string.news_load_failed);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (pager != null) {
                            emptyText.setText(R.string.news_load_failed);
                        }
                    }
                });
    }

    void showColumns(List<RestModel.Column> loaded) {
        columns.addAll(loaded);
        emptyText.setVisibility(View.GONE);
        // The adapter must be set before setViewPager, which builds one title per adapter page;
        // getChildFragmentManager makes the column lists children of this fragment.
        pager.setAdapter(new ColumnPagerAdapter(getChildFragmentManager()));
        tabs.setViewPager(pager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager = null;
    }

    class ColumnPagerAdapter extends FragmentPagerAdapter {

        ColumnPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position
            // yet, so each page's arguments are fixed when it is first created.
            args.putString("oid", columns.get(position).oid);
            args.putString("news_column", columns.get(position).column);
            ColumnNewsListFragment list = new ColumnNewsListFragment();
            list.setArguments(args);
            return list;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).name;
        }
    }
}
