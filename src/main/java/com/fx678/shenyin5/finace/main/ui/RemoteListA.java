/*
 * Base for list screens: a subclass gives the title, the address and how to turn one JSON item
 * into two lines, and this class does the rest. onCreate binds a SimpleAdapter to rows and calls
 * load, which signs the address and queues a request answered by this activity itself. onResponse
 * rebuilds rows, while onErrorResponse only updates the empty view.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.exchange.model.ExchangeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen with its title and one list loaded from the server: the answer's "data" array, each
 * item shown as a title line and a detail line.
 */
public abstract class RemoteListA extends BaseActivity implements Response.Listener<String>, Response.ErrorListener {

    protected ListView listView;
    protected TextView emptyView;
    /**
     * The adapter's backing list: it is final and only changed in place, so the SimpleAdapter
     * built in onCreate keeps seeing it, but each change needs notifyDataSetChanged.
     */
    protected final List<Map<String, String>> rows = new ArrayList<>();
    protected SimpleAdapter adapter;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_list);
        ((TextView) findViewById(R.id.list_title)).setText(getTitleId());
        emptyView = (TextView) findViewById(R.id.list_empty);
        listView = (ListView) findViewById(R.id.remote_list);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[]{"title", "detail"},
                new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        // The queue must exist before load runs on the next line, since load adds to it; each
        // activity gets its own queue.
        requestQueue = Volley.newRequestQueue(this);
        load();
    }

    /** The string resource of the screen's title. */
    protected abstract int getTitleId();

    /** The address of the list, without its signature. */
    protected abstract String getUrl();

    /** The title line and the detail line of one item of the answer. */
    protected abstract String[] toRow(JSONObject item) throws JSONException;

    public void load() {
        String time = CommonUtils.getTimestamp(this);
        // Appends the signature with ? or & as the address needs, e.g. "list.php" becomes
        // "list.php?time=T&key=K" and "list.php?page=2" becomes "list.php?page=2&time=T&key=K",
        // where K is CommonUtils.hash(T).
        String url = getUrl() + (getUrl().contains("?") ? "&" : "?") + "time=" + time + "&key=" + CommonUtils.hash(time);
        requestQueue.add(new ExchangeRequest(url, this, this));
    }

    @Override
    public void onResponse(String response) {
        rows.clear();
        // If toRow or the parsing throws partway, the rows added before the failure stay and are
        // shown; the error text appears only when none were added.
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                String[] row = toRow(data.getJSONObject(i));
                Map<String, String> map = new HashMap<>();
                // toRow must return at least two strings; the keys match the from array given to
                // the adapter in onCreate.
                map.put("title", row[0]);
                map.put("detail", row[1]);
                rows.add(map);
            }
            emptyView.setText(R.string.list_empty);
        } catch (JSONException e) {
            emptyView.setText(R.string.list_error);
        }
        // The empty view shows only with no rows, carrying list_empty after a good answer with an
        // empty data array or list_error after a parse failure.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        emptyView.setText(R.string.list_error);
        // A failed request leaves rows from an earlier load on screen, so the error shows only
        // when the list is empty.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
