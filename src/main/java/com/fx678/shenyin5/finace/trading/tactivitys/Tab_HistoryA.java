/*
 * Lists the account's closed orders for one date. onCreate sets the date to today and starts a
 * load. The load runs as an AsyncTask, which fills orderList. refreshList keeps the lines whose
 * close time starts with the date string, maps each line's columns by FIELDS, and tells the list
 * adapter. Picking a date or swiping reloads the list for the current keyword.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * History tab of TMainA: the trading account's orders closed on the picked date (today at first).
 */
public class Tab_HistoryA extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Column names in the order of the '|' separated fields of a line; index 5, closetime, is the
     * one filtered on.
     */
    static final String[] FIELDS = {"code", "profitloss", "buysell", "units", "closeprice", "closetime", "ticketid",
            "commission"};

    LayoutInflater inflater;
    ArrayList<String> orderList;
    List<Map<String, String>> orderMaps;
    List<Map<String, String>> historyRecords;
    int year;
    /**
     * Zero-based, as Calendar and DatePicker give it.
     */
    int month;
    int day;
    /**
     * The chosen date as yyyy-MM-dd; used both as the load argument and as the prefix filter on
     * close times.
     */
    String keyword;
    Button topButton;
    SwipeRefreshLayout swipeLayout;
    String username;
    String marketCode;
    private ListView listView;
    private final Handler handler = new HistoryMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ti_tab_history);
        inflater = LayoutInflater.from(this);
        username = getIntent().getStringExtra("username");
        marketCode = getIntent().getStringExtra("marketcode");
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        // For example, month 0 and day 5 format as "-01-05" after the year.
        keyword = formatDate(year, month, day);
        topButton = (Button) findViewById(R.id.history_date);
        topButton.setText(keyword);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.history_swipe);
        swipeLayout.setOnRefreshListener(this);
        listView = (ListView) findViewById(R.id.history_list);
        listView.setAdapter(new HistoryAdapter(this));
        loadHistory(keyword);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.history_date) {
            new DatePickerDialog(this, new HistoryDateSetListener(this), year, month, day).show();
        }
    }

    /** yyyy-MM-dd; month counts from 0 as in DatePicker. */
    final String formatDate(int year, int month, int day) {
        return String.format("%d-%02d-%02d", year, month + 1, day);
    }

    void loadHistory(String date) {
        // Runs on the thread pool rather than the default serial executor, so it is not queued
        // behind other AsyncTasks.
        new HistoryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, date);
    }

    void postMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /** Shows the loaded orders closed on the date of keyword; says so when the load failed. */
    void refreshList() {
        // A null list means the load failed; message 900 reports it and the shown rows stay as
        // they were.
        if (orderList == null) {
            postMessage(900);
            return;
        }
        orderMaps = new ArrayList<Map<String, String>>();
        for (String line : orderList) {
            String[] fields = line.split("\\|");
            // Skips lines with no separator or a leading one; every kept line must split into at
            // least eight fields, because the copy reads indexes 0 to 7.
            if (line.indexOf("|") > 0 && fields[5].startsWith(keyword)) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < FIELDS.length; i++) {
                    map.put(FIELDS[i], fields[i]);
                }
                orderMaps.add(map);
            }
        }
        // The new list is fully built before it is assigned and the adapter notified.
        historyRecords = orderMaps;
        ((HistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the date already chosen, not today.
        loadHistory(keyword);
    }
}
