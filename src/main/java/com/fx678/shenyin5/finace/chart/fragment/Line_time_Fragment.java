/*
 * Shows an intraday line chart for one instrument, with five price labels down the side and three
 * time labels along the bottom. Creation arguments supply the code, exchange, decimal count,
 * previous close and axis texts. The first onCreateView inflates the layout, builds the chart and
 * starts a background task to fetch history. Live ticks are posted to one static handler by two
 * broadcast receivers, and each resume hands that handler to a new PriceUpdater. applyPriceUpdate
 * works out change and percent against the previous close, appends the tick to the chart, and pads
 * the history with a flat bar when a tick comes more than 300 seconds after the last bar.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.listener.OnUDPListener;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.a1006.listener.ChartValueListener;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.alert.loader.DebugLog;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;
import com.fx678.shenyin5.finace.a1006.view.LineChartView;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 直线Fragment
 */
public class Line_time_Fragment extends Fragment implements ChartValueListener {

    /**
     * Both listeners are the host activity, cast in onAttach. udpListener is passed to every
     * PriceUpdater built in onResume.
     */
    private OnUDPListener udpListener;
    Activity activity;
    DataLoadListener loadListener;
    DecimalFormat decimalFormat;
    @ViewInject(R.id.start_label)
    TextView startLabel;
    @ViewInject(R.id.middle_label)
    TextView middleLabel;
    @ViewInject(R.id.end_label)
    TextView endLabel;

    @ViewInject(R.id.toptxt)
    TextView topLabel;
    @ViewInject(R.id.upptxt)
    TextView upperLabel;
    @ViewInject(R.id.centertxt)
    TextView centerLabel;
    @ViewInject(R.id.lwrtxt)
    TextView lowerLabel;
    @ViewInject(R.id.botmtxt)
    TextView bottomLabel;

    /**
     * decimal picks decimalFormat in initChart. lastCloseText is the previous close as text and is
     * parsed with Float.parseFloat in loadTimeData and applyPriceUpdate, so a non-numeric value
     * throws there.
     */
    private String decimal, last;
    private PriceFormatter formatter;
    private PriceUpdater updater;
    private String lastCloseText;
    private String flag;
    private String code;
    private String name;
    private String exchange;
    /**
     * History fetched by loadTimeData. applyPriceUpdate passes this same list to the chart on each
     * tick and may append padding bars to it.
     */
    private List<KData> timeDataList;
    private SharedPreferences preferences;
    private LinearLayout chartContainer;
    private LineChartView chartView;

    private ProgressDialog progressDialog;
    /** 最后的数据 */
    PriceData latestPrice;
    /**
     * Static, so every instance and both receivers share one handler and one message queue.
     */
    static final Handler handler = new TimeHandler();
    /** The resumed chart, which the ticks that handler takes are drawn on. */
    static Line_time_Fragment shown;

    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            udpListener = (OnUDPListener) activity;
            loadListener = (DataLoadListener) activity;
            this.activity = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnUDPListener,LoadDataListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This assumes onResume already created updater and initChart already created chartView.
        updater.stop();
        this.chartView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shown is set before the updater starts, so the first tick already has a chart to be
        // drawn on.
        shown = this;
        if (chartView != null) {
            chartView.resume();
        }
        // A new updater is built on every resume with the current formatter and the shared
        // handler. onPause stops it, so each instance runs one updater between resume and pause.
        updater = new PriceUpdater(code, udpListener, formatter, handler);
        DebugLog.log(flag);
        updater.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** 初始化界面 */
    private synchronized void initChart() {

        // Maps the "decimal" argument to a shared format: "2" gives TWO_DECIMALS, for example. A
        // null value or one outside "0"–"4" leaves decimalFormat unchanged, and updatePriceLabels
        // then formats with whatever it holds.
        if (decimal != null) {
            if ("0".equals(decimal)) {
                decimalFormat = DecimalFormats.ZERO_DECIMALS;
            } else if ("1".equals(decimal)) {
                decimalFormat = DecimalFormats.ONE_DECIMAL;

            } else if ("2".equals(decimal)) {
                decimalFormat = DecimalFormats.TWO_DECIMALS;

            } else if ("3".equals(decimal)) {
                decimalFormat = DecimalFormats.THREE_DECIMALS;

            } else if ("4".equals(decimal)) {
                decimalFormat = DecimalFormats.FOUR_DECIMALS;
            }
        }

        // chartView must exist before executeLoader, because loading calls setLastClose on it.
        this.chartView = new LineChartView(getActivity(), this);
        this.chartContainer.addView(this.chartView);
        this.chartView
                .setPoints(getArguments().getString("p_draw"));
        this.startLabel.setText(getArguments().getString("p_start"));
        this.middleLabel.setText(getArguments().getString("p_middle"));
        this.endLabel.setText(getArguments().getString("p_end"));
        this.progressDialog = new ProgressDialog(this.getActivity());
        // Started last, after the chart and labels are in place, because the load writes to
        // chartView.
        executeLoader(exchange, code);
    }

    /** 加载列表的时候用到的 */
    synchronized void loadTimeData(final String ex, final String code) {
        // The timestamp t is used twice: as is in the URL, and in encoded form inside the string
        // that is hashed for the key.
        String t = CommonUtils.getTimestamp(this.getActivity());
        String u = new StringBuilder(MarketUrls.getBaseUrl(flag)).append("time.php?excode=PA_EX&code=PA_CODE&time=PA_TIME&token=PA_TOKEN&key=PA_KEY").toString();

        // PA_EX and PA_KEY are swapped with replaceFirst, which treats its replacement as a regex
        // replacement, so "$" or "\" in those values is interpreted. The other placeholders use
        // literal replace on every occurrence.
        u = u.replaceFirst("PA_EX", ex).replace("PA_CODE", code).replace("PA_TIME", t)
                .replace("PA_TOKEN", MarketUrls.getToken(flag))
                .replaceFirst("PA_KEY",
                        HashUtil.hash(ex + CommonUtils.encodeTime(t) + MarketUrls.getToken(flag) + MarketUrls.getMarketKey(flag)));

        // A null or empty result leaves latestPrice and the chart's last close as they were.
        timeDataList = new JsonLoader().fetchTimeData(u);

        if (timeDataList != null && timeDataList.size() >= 1) {
            latestPrice = new PriceData();
            // The newest bar seeds latestPrice. Its close is used for both the last price and the
            // close.
            KData kData = timeDataList.get(timeDataList.size() - 1);
            latestPrice.setPriceExcode(ex);
            latestPrice.setPriceCode(code);
            latestPrice.setPriceLast(kData.getClose());
            latestPrice.setPriceAverage(kData.getAverage());
            latestPrice.setPriceQuoteTime(kData.getTimeLong());

            latestPrice.setPriceHigh(kData.getHigh());
            latestPrice.setPriceLow(kData.getLow());
            latestPrice.setPriceOpen(kData.getOpen());
            latestPrice.setPriceVolume(kData.getVolume());
            latestPrice.setPriceClose(kData.getClose());

            // The previous close comes from the "lastclose" argument, not from the fetched bars.
            this.chartView.setLastClose(Float.parseFloat(lastCloseText));
        }
    }

    /** 获取最新的PriceData */
    void applyPriceUpdate(PriceData pd) {
        // Every tick overwrites latestPrice, including a null tick or a tick for another code,
        // before the checks below.
        latestPrice = pd;
        if (latestPrice == null) {
            return;
        }

        // Only ticks of this chart's code are drawn.
        if (code.equals(latestPrice.getPriceCode())) {
            // With a previous close of zero, change and rate are not set, which avoids dividing by
            // zero. Example: last "102", previous close "100" gives updown 2.0 and rise 2.0,
            // stored as the strings "2.0" and "2.0".
            if (Float.parseFloat(lastCloseText) != 0.00f) {
                float updown = formatter.parseFloat(latestPrice.getPriceLast())
                        - Float.parseFloat(lastCloseText);
                float rise = updown / Float.parseFloat(lastCloseText) * 100;
                latestPrice.setPriceUpdown(updown + "");
                latestPrice.setPriceUpdownRate(rise + "");
                latestPrice.setPriceLastClose(lastCloseText);
            }
            // Ticks are drawn only after history has loaded.
            if (timeDataList != null && timeDataList.size() > 0) {
                chartView.setInitFlag(true);
                // On each tick the full history list is passed again, and then one bar built from
                // the tick is added.
                chartView.setTimeData(timeDataList);
                KData kData = new KData();
                kData.setAverage(latestPrice.getPriceAverage());

                // With no last price, the bar's close falls back to the previous close.
                if (latestPrice.getPriceLast() == null) {
                    kData.setClose(latestPrice.getPriceLastClose());
                } else {
                    kData.setClose(latestPrice.getPriceLast());
                }
                kData.setDate(formatter.formatDate(latestPrice.getPriceQuoteTime()));
                kData.setTimeLong(latestPrice.getPriceQuoteTime());
                kData.setHigh(latestPrice.getPriceHigh());
                kData.setLow(latestPrice.getPriceLow());
                kData.setOpen(latestPrice.getPriceOpen());
                kData.setVolume(latestPrice.getPriceVolume());
                chartView.addData(kData);

                // If either time does not parse as a long, the exception is swallowed and padding
                // is skipped for this tick.
                try {
                    Long timeUpdate = Long.parseLong(latestPrice
                            .getPriceQuoteTime());
                    Long timeLastLong = Long.parseLong(timeDataList.get(
                            timeDataList.size() - 1).getTimeLong());
                    // Example: last bar at 1000 and tick at 1400. Since 1400 > 1300, a flat bar at
                    // the tick's last price is added at time 1300.
                    if (timeUpdate > timeLastLong + 300) {// 超过五分钟没有走势
                        KData kd = new KData();
                        kd.setClose(latestPrice.getPriceLast());
                        kd.setHigh(latestPrice.getPriceLast());
                        kd.setLow(latestPrice.getPriceLast());
                        kd.setOpen(latestPrice.getPriceLast());
                        kd.setTimeLong(String.valueOf(timeLastLong + 300));
                        kd.setDate(formatter.formatDate(kd.getTimeLong()));
                        kd.setVolume(latestPrice.getPriceVolume());
                        // At most one padding bar is added per tick. It goes into timeDataList
                        // after addData, so the chart picks it up on the next tick through
                        // setTimeData.
                        timeDataList.add(kd);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Activity activity = getActivity();
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // formatter is replaced on each onCreateView.
        formatter = new PriceFormatter();
        // The inflated view is cached, so arguments are read, the chart is built and the loader
        // runs only on the first call. Later calls reuse the view.
        if (this.rootView == null) {

            this.rootView = inflater.inflate(R.layout.frg_chart_line, container, false);
            ViewUtils.inject(this, this.rootView);
            flag = getArguments().getString("flag");
            code = getArguments().getString("code");
            exchange = getArguments().getString("ex");
            name = getArguments().getString("name");
            decimal = getArguments().getString("decimal");
            last = getArguments().getString("last");
            lastCloseText = getArguments().getString("lastclose");

            this.preferences = getActivity().getSharedPreferences(
                    "optionaldata", Context.MODE_MULTI_PROCESS);

            this.chartContainer = (LinearLayout) this.rootView
                    .findViewById(R.id.line_container);

            initChart();
            // The red-up setting chooses one color for all five price labels.
            if (LoginChecker.isRedUp(getActivity())) {

                topLabel.setTextColor(getResources().getColor(R.color.top_red_color));
                upperLabel.setTextColor(getResources().getColor(
                        R.color.top_red_color));
                centerLabel.setTextColor(getResources().getColor(
                        R.color.top_red_color));
                lowerLabel.setTextColor(getResources().getColor(
                        R.color.top_red_color));
                bottomLabel.setTextColor(getResources().getColor(
                        R.color.top_red_color));
            } else {
                topLabel.setTextColor(getResources().getColor(
                        R.color.top_green_color));
                upperLabel.setTextColor(getResources().getColor(
                        R.color.top_green_color));
                centerLabel.setTextColor(getResources().getColor(
                        R.color.top_green_color));
                lowerLabel.setTextColor(getResources().getColor(
                        R.color.top_green_color));
                bottomLabel.setTextColor(getResources().getColor(
                        R.color.top_green_color));

            }
        }
        // The cached view may still be attached to the container from the previous call. It is
        // detached so it can be returned again.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }

    /**
     * 执行加载数据的任务
     *
     * @param ex
     *            交易所代码
     * @param code
     *            合约、品种代码
     */
    @SuppressLint("NewApi")
    private void executeLoader(String ex, String code) {
        TimeLoadTask loader = new TimeLoadTask(this);
        // From Honeycomb on, AsyncTask runs tasks one after another by default. The thread pool
        // lets this load run alongside other tasks. The third argument is passed as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ex, code,
                    null);
        } else {
            loader.execute(ex, code, null);
        }
    }

    /**
     * 改变分页的Label值
     */
    @Override
    public void updatePriceLabels(float zero, float perPart) {
        // The labels are spaced half a part apart around zero. Example: zero 100 and perPart 4
        // give 104, 102, 100, 98, 96, formatted with decimalFormat.
        this.topLabel.setText(this.decimalFormat.format(zero
                + perPart));
        this.upperLabel.setText(this.decimalFormat.format(perPart
                / 2.0F + zero));
        this.centerLabel.setText(this.decimalFormat.format(zero));
        this.lowerLabel.setText(this.decimalFormat.format(zero
                - perPart / 2.0F));
        this.bottomLabel.setText(this.decimalFormat.format(zero
                - perPart));
    }

    /**
     * Goes to the static handler, so the message is shared by every instance, not tied to this
     * one.
     */
    final void postEmptyMessage(int msg_what) {
        handler.sendEmptyMessage(msg_what);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // shown is cleared only if it still points at this instance, so a newer resumed chart is
        // not unset.
        if (shown == this) {
            shown = null;
        }
        super.onDestroyView();
    }

    /**
     * Both receivers forward the "PriceData" extra, which may be null, to the static handler as
     * message 903, for the resumed chart.
     */
    public static class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PriceData priceData = (PriceData) intent
                    .getSerializableExtra("PriceData");

            // obtainMessage takes a pooled Message already targeted at this handler. The tick is
            // carried in obj as code 903.
            Message mMsg = Line_time_Fragment.handler.obtainMessage();
            mMsg.what = 903;
            mMsg.obj = priceData;
            Line_time_Fragment.handler.sendMessage(mMsg);
        }

    }

    public static class UpdateReceiver_land extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PriceData priceData = (PriceData) intent.getSerializableExtra("PriceData");

            Message mMsg = Line_time_Fragment.handler.obtainMessage();
            mMsg.what = 903;
            mMsg.obj = priceData;
            Line_time_Fragment.handler.sendMessage(mMsg);
        }

    }
}
