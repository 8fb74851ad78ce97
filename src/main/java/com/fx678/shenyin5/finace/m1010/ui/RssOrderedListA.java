/*
 * Lists the columns of group "0" by name in a plain ArrayAdapter, fetched once in onCreate through
 * getColumns signed with a hash of "0" plus the device ID. columns and the adapter are filled in
 * the same order, so list position i is always columns.get(i), which onItemClick relies on to
 * build the RssNewsA intent. emptyText is the list's empty view, so it shows only while the
 * adapter has no rows, and it carries the load state.
 */
package com.fx678.shenyin5.finace.m1010.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.a0000.network.RestModel;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.home.ui2.RssNewsA;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The subscribed news columns (column group "0" of the news API). A tap opens the column in
 * RssNewsA with its oid, cid and name.
 */
public class RssOrderedListA extends BaseActivity implements AdapterView.OnItemClickListener {

    final List<RestModel.Column> columns = new ArrayList<>();
    ArrayAdapter<String> adapter;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_columns);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.news_columns);
        emptyText = (TextView) findViewById(R.id.empty_text);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Set before loading, so the list shows emptyText rather than a blank area while the
        // request is out.
        list.setEmptyView(emptyText);
        list.setOnItemClickListener(this);
        loadColumns();
    }

    void loadColumns() {
        String imei = CommonUtils.getDeviceId(this);
        ApiClient.getClient().getColumns("YOUR_API_KEY", "0", imei, CommonUtils.hash("0" + imei),
                new Callback<RestModel.RestData<RestModel.Column>>() {
                    @Override
                    public void success(RestModel.RestData<RestModel.Column> data, Response response) {
                        // A non-zero code keeps whatever columns were shown before and only
                        // reports the failure.
                        if (!"0".equals(data.code)) {
                            emptyText.setText(R.string.news_load_failed);
                            return;
                        }
                        columns.clear();
                        columns.addAll(data.data);
                        adapter.clear();
                        for (RestModel.Column column : columns) {
                            adapter.add(column.name);
                        }
                        // This text is seen only when the answer held no columns, because a filled
                        // list hides its empty view; for example, code "0" with three columns
                        // shows three rows.
                        emptyText.setText(R.string.news_empty);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        emptyText.setText(R.string.news_load_failed);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RestModel.Column column = columns.get(position);
        Intent intent = new Intent(this, RssNewsA.class);
        intent.putExtra("oid", column.oid);
        // Leaving a null cid out means RssNewsA finds no "cid" extra at all, rather than a null
        // one.
        if (column.cid != null) {
            intent.putExtra("cid", column.cid);
        }
        intent.putExtra("name", column.name);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this screen and returns to whichever screen started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
