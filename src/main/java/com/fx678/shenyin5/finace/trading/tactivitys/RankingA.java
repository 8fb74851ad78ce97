/*
 * Shows a list of rankings fetched for a date range, with swipe-to-refresh, a date picker for the
 * start date and a button that opens either the trading login or the app login. onCreate wires the
 * views, then calls loadRanking(null) so the first request uses the default start date; the
 * request's outcome goes to a RankingCallback, and the list's RankingAdapter is built on this
 * activity. refreshList redraws once rankings is set and otherwise hands message 901 to the
 * handler. The year, month and day fields hold the picker's starting date and are filled by
 * initTopButton during onCreate.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.a0000.network.RestModel;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.account.ui.MXXXXLoginA;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import java.util.Calendar;
import java.util.List;

public class RankingA extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    String keyword = "";
    private ProgressDialog progressDialog;
    SwipeRefreshLayout swipeLayout;
    List<RestModel.Ranking> rankings;
    final Handler handler = new RankingMessageHandler(this);
    int[] iconIds = {R.drawable.champion, R.drawable.number_one, R.drawable.number_two};
    Button topButton;
    int year;
    int month;
    int day;
    LayoutInflater inflater;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a108_ranking);

        this.getLayoutInflater();
        inflater = LayoutInflater.from(getHostContext());

        this.initTopButton();
        this.initRefreshAndList();
        this.initProgressDialog();
        this.loadRanking(null);
    }

    /**
     * Besides setting up the top navigation button, this seeds year, month and day with today's
     * date. The month is zero-based, as Calendar returns it, so the date picker opens on today.
     */
    private void initTopButton() {
        Button button = (Button) findViewById(2131558492);
        String backName = "TOP";
        ActionUtil.setupNavButton(getHostContext(), button, backName);
        topButton = button;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a108_select_range:
                this.showDatePicker();
                break;
            case R.id.h1_3_account_list:
                // Any exception from the login check or from opening either screen is swallowed,
                // so a failed tap leaves the user here with no message.
                try {
                    if (LoginChecker.isLoggedIn(getHostContext())) {
                        ActionUtil.openActivity(getHostContext(), "TRADE", TLoginA.class);
                    } else {
                        ActionUtil.openActivity(this, MXXXXLoginA.class);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    private void showDatePicker() {
        Dialog dialog = new DatePickerDialog(this, new RankingDateSetListener(this), year, month, day);
        dialog.show();
    }

    /**
     * Expects a zero-based month, as Calendar and DatePickerDialog supply it, and adds one for
     * display. A month below 9 means a displayed month from 1 to 9, which gets a leading zero. For
     * example, month 8 with day 5 ends in -09-05, and month 9 with day 15 ends in -10-15.
     */
    final String formatDate(int year, int month, int day) {
        String result;
        if (month < 9) {
            result = year + "-0" + (month + 1);
        } else {
            result = year + "-" + (month + 1);
        }

        if (day < 10) {
            result = result + "-0" + day;
        } else {
            result = result + "-" + day;
        }

        return result;
    }

    private void initRefreshAndList() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.red));

        RankingAdapter adapter = new RankingAdapter(this);
        listView = (ListView) findViewById(R.id.a108_list);
        listView.setAdapter(adapter);
    }

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("数据刷新中...");
        progressDialog.setCancelable(true);
    }

    /**
     * A null or empty argument falls back to CommonUtils.getStartDate. The end date is always
     * derived from the chosen start, so the range depends only on that start.
     */
    void loadRanking(String richDateStr) {
        String startDate = richDateStr == null || "".equals(richDateStr) ? CommonUtils.getStartDate(getHostContext())
                : richDateStr;
        String endDate = CommonUtils.getEndDate(startDate);
        ApiClient.getClient().listRanking("YOUR_API_KEY", startDate, endDate, new RankingCallback(this));
    }

    void postMessage(int id) {
        handler.sendEmptyMessage(id);
    }

    public void refreshList() {
        // When data is present, the adapter is told to redraw. Before rankings is first assigned
        // it is null, and message 901 goes to the handler instead.
        if (rankings != null) {
            ((RankingAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else {
            this.postMessage(901);
        }
    }

    @Override
    public void onRefresh() {
        // Refreshes with keyword, which starts empty. Unless another class assigns it, a swipe
        // reloads the default range through loadRanking's fallback.
        this.loadRanking(keyword);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
