/*
 * Shows one code's candles in a LineChartView. onCreateView reads the arguments and calls load,
 * which writes type and range back into the arguments and runs LineKLoadTask on the thread pool
 * with ex, code and type. loadKLineData signs and fetches kline.php and keeps the bars. The static
 * shown field points at the one fragment whose view exists, so the static refreshKLine and
 * updatePrice act on it without a reference. Ticks change only the newest candle in place.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.a1006.view.LineChartView;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;

import java.io.IOException;
import java.util.List;

/**
 * The K-line of one code (arguments "flag", "ex", "code", "type": "day" or "minN", "range": the
 * seconds to show, 0 for the server's default) from kline.php, kept live by the ticks that
 * LineKHandler takes. Touching a candle tells the host its values.
 */
public class Line_k_Fragment extends Fragment implements View.OnTouchListener {

    /**
     * One handler for every instance. postMessage sends its empty messages here.
     */
    public static final Handler handler = new LineKHandler();
    /**
     * Static, so creating a second K-line replaces the code that load sends for the first one as
     * well.
     */
    static String currentCode;
    static PriceData latestPrice;
    /** The K-line on screen. */
    private static Line_k_Fragment shown;

    DataLoadListener loadListener;
    KLineListener listener;
    private LineChartView chartView;
    private List<KData> bars;
    private String flag, ex;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity implements DataLoadListener
        // and KLineListener.
        loadListener = (DataLoadListener) activity;
        listener = (KLineListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is made. A fragment without them throws
        // NullPointerException here.
        flag = getArguments().getString("flag");
        ex = getArguments().getString("ex");
        currentCode = getArguments().getString("code");
        chartView = new LineChartView(getActivity(), null);
        chartView.setCandles(true);
        chartView.setOnTouchListener(this);
        // Makes this the K-line that the static refresh and tick methods draw on. A K-line created
        // later takes over.
        shown = this;
        // The first load uses the type and range from the arguments. A range missing from them
        // reads as 0.
        load(getArguments().getString("type"), getArguments().getInt("range"));
        return chartView;
    }

    @Override
    public void onDestroyView() {
        // Cleared only while it still points here, so a newer K-line that has already taken over
        // stays registered.
        if (shown == this) {
            shown = null;
        }
        super.onDestroyView();
    }

    /** Loads the candles of type over range seconds. */
    public void load(String type, int range) {
        // Writing the choice into the arguments lets loadKLineData read range there, and lets a
        // recreated view load the same type and range.
        getArguments().putString("type", type);
        getArguments().putInt("range", range);
        // The thread pool lets this load run beside other AsyncTasks instead of queuing behind
        // them on the serial default.
        new LineKLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ex, currentCode, type);
    }

    void loadKLineData(String ex, String code, String type) throws IOException {
        // The key hashes ex, encoded time, token and market key, with the exchange code in first
        // place where the alert request uses the user id.
        String time = CommonUtils.getTimestamp(getActivity());
        String token = MarketUrls.getToken(flag);
        // range is read from the arguments, which load set just before starting the task, not
        // passed as a parameter.
        String url = MarketUrls.getBaseUrl(flag) + "kline.php?excode=" + ex + "&code=" + code + "&type=" + type
                + "&range=" + getArguments().getInt("range") + "&time=" + time + "&token=" + token + "&key="
                + HashUtil.hash(ex + CommonUtils.encodeTime(time) + token + MarketUrls.getMarketKey(flag));
        List<KData> loaded = new JsonLoader().fetchKline(url);
        // A null result becomes IOException for the task. bars is replaced only on success, so the
        // old candles stay in place after a failure.
        if (loaded == null) {
            throw new IOException("no K-line for " + code);
        }
        bars = loaded;
    }

    void postMessage(int what) {
        // sendEmptyMessage carries only the code, no data.
        handler.sendEmptyMessage(what);
    }

    /** Draws the loaded candles. */
    public static void refreshKLine() {
        // Does nothing before the first load completes or while no K-line view exists.
        if (shown != null && shown.bars != null) {
            shown.chartView.setTimeData(shown.bars);
        }
    }

    /** A tick moves the last candle's close, high and low. */
    static void updatePrice(PriceData price) {
        // Ticks are ignored until bars exist, and a tick without a last price changes nothing.
        if (shown == null || shown.bars == null || shown.bars.isEmpty() || price.getPriceLast() == null) {
            return;
        }
        // Only the newest candle changes. A tick never starts a new candle, whatever its time.
        KData last = shown.bars.get(shown.bars.size() - 1);
        // For example, with high 10.2 and low 9.8, a tick of 10.5 sets close and high to "10.5"
        // and leaves low at 9.8.
        float value = Float.parseFloat(price.getPriceLast());
        last.setClose(price.getPriceLast());
        if (value > Float.parseFloat(last.getHigh())) {
            last.setHigh(price.getPriceLast());
        }
        if (value < Float.parseFloat(last.getLow())) {
            last.setLow(price.getPriceLast());
        }
        refreshKLine();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // UP and CANCEL both clear the selection with null. Any other action, a move included,
        // reports the bar under the finger's x.
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        listener.onBarSelected(up ? null : chartView.barAt(event.getX()));
        // Returning true takes every touch, so the rest of the gesture keeps arriving here after
        // ACTION_DOWN.
        return true;
    }
}
