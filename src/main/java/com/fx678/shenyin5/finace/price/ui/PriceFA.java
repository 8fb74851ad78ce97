/*
 * Drives the screen through handler, a PriceFAHandler, which gets 914 or 111 from the quote
 * reload, 913 per feed tick, 915, 916 or 887 after adding the code, 11 when a load ends, 943 then
 * 942, or 944, from candle selection, and 273 at start. currentPrice is the shared quote: seeded
 * from the extras, replaced by the reload and by ticks, read by the colors, feature bar and news
 * link. The chart slot holds a Line_time_Fragment or a Line_k_Fragment, kline being set only for
 * the latter. The feed runs from onResume to onPause, the tick receiver from the first
 * loadActionBarData to onDestroy.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.listener.OnUDPListener;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.FavoriteButtonHelper;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.chart.fragment.KLineListener;
import com.fx678.shenyin5.finace.chart.fragment.Line_k_Fragment;
import com.fx678.shenyin5.finace.chart.fragment.Line_tick_Fragment;
import com.fx678.shenyin5.finace.chart.fragment.Line_time_Fragment;
import com.fx678.shenyin5.finace.chart.fragment.PriceDetailFragment;
import com.fx678.shenyin5.finace.home.ui2.RssNewsA;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The quote detail of one code (the 19 extras of a list row): its live price, the time-share
 * chart, the tick list, the per-code tick table, and the K-line by day or by minute period over an
 * interval, with the feature bar and the readout of a touched candle. The quote is reloaded first;
 * none (111) closes the screen. Live ticks (913) update the price and are rebroadcast to the
 * fragments.
 */
public class PriceFA extends BaseActivity implements OnUDPListener, DataLoadListener, KLineListener {

    /** The minute choices' periods (klineType 1 to 6) and the intervals' spans in seconds. */
    static final String[] MINUTE_PERIODS = {"day", "min1", "min5", "min15", "min30", "min60", "min240"};
    /**
     * intervalIndex picks the span, matching intervalLabels; e.g. index 2 ("5日") gives 5 * 86400 =
     * 432000 seconds, and index 0, the heading, gives 0.
     */
    static final int[] INTERVAL_SPANS = {0, 86400, 5 * 86400, 7 * 86400, 30 * 86400, 90 * 86400};

    long lastClickTime;
    /**
     * receiverRegistered keeps tickReceiver registered at most once and lets onDestroy unregister
     * only when it is, since unregistering a receiver that is not registered throws.
     */
    boolean minuteMode, actionBarShown, pendingCandleReload, minuteSelectable, resetToCandle, receiverRegistered;
    Handler handler;
    PriceData currentPrice;
    /**
     * -1 means no minute choice; the K-line tab resets it along with period.
     */
    int klineType = -1;
    int intervalIndex;
    String period = "day";
    TextView dateView, turnoverView, turnoverRateView, openView, highView, lowView, closeView;
    View indicatorPanel;
    DecimalFormat priceFormat;
    Button intervalButton;
    RadioButton minuteButton;
    /**
     * These are color resource ids, not color values; they must go through getResources().getColor
     * before use on a view.
     */
    int selectedTextColor = R.color.rose7;
    int normalTextColor = R.color.white;
    int normalBackground = R.color.tab_normal;
    int selectedBackground = R.color.tab_selected;
    int[] tabIds = {R.id.tab_time, R.id.tab_kline, R.id.tab_minute};
    /**
     * Parallel to INTERVAL_SPANS and, for minuteLabels, to MINUTE_PERIODS; index 0 is the heading,
     * which the K-line tab puts back on minuteButton.
     */
    String[] intervalLabels = {"周期", "日", "5日", "周", "月", "3月"};
    String[] minuteLabels = {"分钟", "1分", "5分", "15分", "30分", "60分", "4小时"};
    Dialog intervalDialog, minuteDialog;
    /**
     * Each broadcast on tickAction redraws the feature bar from currentPrice; the intent's
     * contents are not read.
     */
    final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadActionBarData();
        }
    };

    /**
     * flag picks the market for MarketUrls and CustomCodeStore; ex and code name the quote, and
     * code must be in the extras since updatePrice calls code.equals.
     */
    String flag, code, ex;
    private PriceUpdater feed;
    private Line_k_Fragment kline;
    private TextView lastView, updownView, rateView;
    private Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_fa);
        // Created first, since the click listeners, loadQuote's thread and the feed all send to
        // it.
        handler = newHandler();
        Bundle extras = getIntent().getExtras();
        flag = extras.getString("flag");
        code = extras.getString("code");
        ex = extras.getString("ex");
        priceFormat = format(extras.getString("decimal"));
        // Seeded from the extras so the price shows at once, before the reload finishes.
        currentPrice = new PriceData();
        currentPrice.setPriceExcode(ex);
        currentPrice.setPriceCode(code);
        currentPrice.setPriceName(extras.getString("name"));
        currentPrice.setPriceDecimal(extras.getString("decimal"));
        currentPrice.setPriceLast(extras.getString("last"));
        currentPrice.setPriceOpen(extras.getString("open"));
        currentPrice.setPriceHigh(extras.getString("high"));
        currentPrice.setPriceLow(extras.getString("low"));
        currentPrice.setPriceLastClose(extras.getString("lastclose"));
        currentPrice.setPriceUpdown(extras.getString("updown"));
        currentPrice.setPriceUpdownRate(extras.getString("updownrate"));
        currentPrice.setPriceQuoteTime(extras.getString("time"));

        ((TextView) findViewById(R.id.price_title)).setText(extras.getString("name") + "  " + extras.getString("ex_name"));
        lastView = (TextView) findViewById(R.id.price_last);
        updownView = (TextView) findViewById(R.id.price_updown);
        rateView = (TextView) findViewById(R.id.price_updownrate);
        addButton = (Button) findViewById(R.id.price_add);
        intervalButton = (Button) findViewById(R.id.price_interval);
        minuteButton = (RadioButton) findViewById(R.id.tab_minute);
        indicatorPanel = findViewById(R.id.price_indicator);
        dateView = (TextView) findViewById(R.id.indicator_date);
        turnoverView = (TextView) findViewById(R.id.indicator_turnover);
        turnoverRateView = (TextView) findViewById(R.id.indicator_turnover_rate);
        openView = (TextView) findViewById(R.id.indicator_open);
        highView = (TextView) findViewById(R.id.indicator_high);
        lowView = (TextView) findViewById(R.id.indicator_low);
        closeView = (TextView) findViewById(R.id.indicator_close);
        findViewById(R.id.price_back).setOnClickListener(new PriceFABackListener(this));
        findViewById(R.id.price_chart).setOnClickListener(new PriceFADoubleTapListener(this));
        findViewById(R.id.price_feature).setOnClickListener(newToggleListener());
        View.OnClickListener clicks = new PriceFAViewClickListener(this);
        for (int id : new int[]{R.id.price_add, R.id.price_news, R.id.price_interval, R.id.tab_time, R.id.tab_kline, R.id.tab_minute}) {
            findViewById(id).setOnClickListener(clicks);
        }
        minuteDialog = choiceDialog(R.layout.dialog_minute, new PriceFAMinuteListener(this));
        intervalDialog = choiceDialog(R.layout.dialog_interval, new PriceFAIntervalListener(this));
        // Disabled here and on the K-line tab, since the interval only matters for minute K-lines:
        // loadKlineData reads INTERVAL_SPANS only when which is 1.
        intervalButton.setEnabled(false);
        // Same object as currentPrice, so no fields are merged; this just draws the extras' price.
        updatePrice(currentPrice);

        // Each fragment gets its own copy of the extras through withExtras.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.price_chart, withExtras(new Line_time_Fragment()))
                .replace(R.id.price_ticks, withExtras(new Line_tick_Fragment()))
                .replace(R.id.price_detail, withExtras(new PriceDetailFragment()))
                .commit();
        loadQuote();
        // Sent right away, without waiting for the reload started on the line before.
        handler.sendEmptyMessage(273);
    }

    Handler newHandler() {
        return new PriceFAHandler(this);
    }

    View.OnClickListener newToggleListener() {
        return new PriceFAToggleListener(this);
    }

    /** The action on which ticks are rebroadcast. */
    String tickAction() {
        return "com.fx678.shenyin5.finace.a1006.receiver.tick";
    }

    private Dialog choiceDialog(int layout, RadioGroup.OnCheckedChangeListener listener) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        ((RadioGroup) dialog.findViewById(R.id.choice_group)).setOnCheckedChangeListener(listener);
        return dialog;
    }

    private Fragment withExtras(Fragment fragment) {
        // A copy per fragment, so putting type and range into a K-line fragment's arguments never
        // changes the Intent's extras or another fragment's.
        fragment.setArguments(new Bundle(getIntent().getExtras()));
        return fragment;
    }

    private static DecimalFormat format(String decimal) {
        DecimalFormat[] formats = {DecimalFormats.ZERO_DECIMALS, DecimalFormats.ONE_DECIMAL, DecimalFormats.TWO_DECIMALS,
                DecimalFormats.THREE_DECIMALS, DecimalFormats.FOUR_DECIMALS};
        // E.g. "2" is found at 2 and gives TWO_DECIMALS; "7" is not found, "12" is found at 1 but
        // fails the length check, and null becomes "null", so all three fall back to
        // FOUR_DECIMALS.
        int places = "01234".indexOf(String.valueOf(decimal));
        return places >= 0 && String.valueOf(decimal).length() == 1 ? formats[places] : DecimalFormats.FOUR_DECIMALS;
    }

    /** Reloads this code's quote (custom.php): 914 when it came, 111 when there is none. */
    private void loadQuote() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String time = CommonUtils.getTimestamp(PriceFA.this);
                String token = MarketUrls.getToken(flag);
                // %7C is an encoded |, so the quote is asked for as ex|code; the key hashes
                // "custom", the encoded time, the token and the market key, in that order.
                List<PriceData> quotes = new JsonLoader().loadCustom(MarketUrls.getBaseUrl(flag)
                        + "custom.php?excode=custom&code=" + ex + "%7C" + code + "&time=" + time + "&token=" + token
                        + "&key=" + HashUtil.hash("custom" + CommonUtils.encodeTime(time) + token + MarketUrls.getMarketKey(flag)));
                // Only the first quote is used; a null or empty list is reported as 111.
                if (quotes == null || quotes.isEmpty()) {
                    handler.sendEmptyMessage(111);
                } else {
                    currentPrice = quotes.get(0);
                    handler.sendEmptyMessage(914);
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A final copy of handler for the anonymous class below.
        final Handler ticks = handler;
        // A new feed on each resume; its Handler, built on the UI thread, forwards only 903 ticks,
        // as 913 with the same object, and drops everything else.
        feed = new PriceUpdater(code, this, new PriceFormatter(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 903) {
                    ticks.obtainMessage(913, msg.obj).sendToTarget();
                }
            }
        });
        feed.start();
    }

    @Override
    protected void onPause() {
        // Stopping here means no ticks arrive while the screen is hidden; onResume starts a fresh
        // feed.
        feed.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(tickReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    void onViewClicked(int viewId) {
        if (viewId == R.id.price_add) {
            int result = new CustomCodeStore(this, flag).add(ex, code);
            // ADDED gives 915, ALREADY_THERE 916, any other result 887; the button is refreshed
            // either way.
            handler.sendEmptyMessage(result == CustomCodeStore.ADDED ? 915
                    : result == CustomCodeStore.ALREADY_THERE ? 916 : 887);
            FavoriteButtonHelper.updateButton(this, addButton, code, flag);
        } else if (viewId == R.id.price_interval) {
            intervalDialog.show();
        } else if (viewId == R.id.tab_time) {
            minuteMode = false;
            // Goes back to the time-share chart, which also drops kline.
            loadKlineData(-1);
        } else if (viewId == R.id.tab_kline) {
            minuteMode = false;
            // Resets the minute choice, so a later minute K-line starts from no choice.
            klineType = -1;
            period = "day";
            intervalButton.setEnabled(false);
            minuteButton.setText(minuteLabels[0]);
            loadKlineData(0);
        } else if (viewId == R.id.tab_minute) {
            // Raised each time the minute dialog opens.
            minuteSelectable = true;
            minuteDialog.show();
        } else if (viewId == R.id.price_news) {
            startActivity(new Intent(this, RssNewsA.class).putExtra("excode", ex).putExtra("code", code)
                    .putExtra("nc", flag).putExtra("name", currentPrice.getPriceName()));
        }
    }

    void handleBack() {
        finish();
    }

    /** Opens the landscape detail of the same code. */
    void handleDoubleTap(int which, Object unused) {
        // which and the second parameter are ignored; all of this screen's extras go along.
        startActivity(new Intent(this, PriceFALand.class).putExtras(getIntent().getExtras()));
    }

    /**
     * -1 shows the time-share chart; 0 and 2 the day K-line; 1 the K-line of the minute period.
     */
    void loadKlineData(int which) {
        // Clearing kline stops updatePrice forwarding ticks to the K-line and makes the next
        // K-line load build a new fragment.
        if (which < 0) {
            kline = null;
            getSupportFragmentManager().beginTransaction().replace(R.id.price_chart, withExtras(new Line_time_Fragment())).commit();
            return;
        }
        // E.g. which 1 with period "min5" and intervalIndex 2 gives type "min5", range 432000;
        // which 0 or 2 gives "day", 0.
        String type = which == 1 ? period : "day";
        int range = which == 1 ? INTERVAL_SPANS[intervalIndex] : 0;
        // An attached K-line fragment is reloaded in place; commit runs later, so a call before
        // the new fragment is added builds another.
        if (kline != null && kline.isAdded()) {
            kline.load(type, range);
            return;
        }
        kline = (Line_k_Fragment) withExtras(new Line_k_Fragment());
        // type and range travel in the arguments, set before the transaction adds the fragment.
        kline.getArguments().putString("type", type);
        kline.getArguments().putInt("range", range);
        getSupportFragmentManager().beginTransaction().replace(R.id.price_chart, kline).commit();
    }

    /** The minute K-line over the interval chosen. */
    void refreshKline() {
        loadKlineData(minuteMode ? 1 : 0);
    }

    void updateChart() {
        Line_k_Fragment.refreshKLine();
    }

    /** The feature bar: this quote's open, high, low and last close, kept live while it shows. */
    void loadActionBarData() {
        // Reads currentPrice at each call, so after updatePrice replaces it the next tick
        // broadcast shows the new values.
        PriceData p = currentPrice;
        ((TextView) findViewById(R.id.feature_summary)).setText("开 " + p.getPriceOpen() + "  高 " + p.getPriceHigh()
                + "  低 " + p.getPriceLow() + "  昨收 " + p.getPriceLastClose());
        // Registers on the first call only; onDestroy unregisters.
        if (!receiverRegistered) {
            registerReceiver(tickReceiver, new IntentFilter(tickAction()));
            receiverRegistered = true;
        }
    }

    /** A tick of this code: the price shown, the feature bar and the K-line follow it. */
    void updatePrice(PriceData price) {
        // Ignores null and quotes of other codes.
        if (price == null || !code.equals(price.getPriceCode())) {
            return;
        }
        // A new quote object takes over currentPrice, keeping the old name, and the old open when
        // it has none; every other field, including the last close priceColor compares with, comes
        // from the new quote.
        if (price != currentPrice) {
            price.setPriceName(currentPrice.getPriceName());
            price.setPriceOpen(price.getPriceOpen() != null ? price.getPriceOpen() : currentPrice.getPriceOpen());
            currentPrice = price;
        }
        String last = price.getPriceLast();
        // last must be numeric or null; any other text makes parseDouble throw.
        lastView.setText(last == null ? "" : priceFormat.format(Double.parseDouble(last)));
        // All three views take the color of last against the last close.
        lastView.setTextColor(priceColor(last));
        updownView.setText(priceFormat.format(new PriceFormatter().parseFloat(price.getPriceUpdown())));
        updownView.setTextColor(priceColor(last));
        rateView.setText(price.getPriceUpdownRate() + "%");
        rateView.setTextColor(priceColor(last));
        if (kline != null) {
            // Passed on as 903 to the K-line fragment's static handler, only while kline is set.
            Line_k_Fragment.handler.obtainMessage(903, price).sendToTarget();
        }
    }

    void onPriceLoaded() {
        // currentPrice is the object the reload stored, so updatePrice shows it without merging.
        updatePrice(currentPrice);
        FavoriteButtonHelper.updateButton(this, addButton, code, flag);
    }

    int turnoverColor(String value) {
        // value is ignored; the color is always the same.
        return getResources().getColor(R.color.turnover);
    }

    /** Red above the last close, green below, white at it. */
    int priceColor(String value) {
        float price = new PriceFormatter().parseFloat(value);
        float lastClose = new PriceFormatter().parseFloat(currentPrice.getPriceLastClose());
        // E.g. with last close 10.2, 10.5 is red, 9.8 green and 10.2 white.
        int color = price > lastClose ? R.color.flash_price_red : price < lastClose ? R.color.flash_price_green : R.color.flash_price_white;
        return getResources().getColor(color);
    }

    @Override
    public void showProgress() {
        findViewById(R.id.price_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.price_progress).setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished() {
        // Reported as 11 through handler.
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onBarSelected(KData bar) {
        // A null bar sends 944; otherwise 943 is queued before 942, which carries the bar, so
        // handler gets them in that order.
        if (bar == null) {
            handler.sendEmptyMessage(944);
        } else {
            handler.sendEmptyMessage(943);
            handler.obtainMessage(942, bar).sendToTarget();
        }
    }
}
