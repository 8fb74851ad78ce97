/*
 * Screen for placing a limit close order on a ticket, built from the arguments Bundle read in
 * onCreate with the buy/sell side flipped. onCreateView builds the views and attaches listener
 * objects from this package, which write back into the package-private fields units, price,
 * buySell, stopLossPrice and takeProfitPrice. While resumed, a Timer runs a QuoteRefreshTask every
 * 4000 ms; loadQuotes fills quoteList from TradingClient records, and a 902 message sent through
 * postMessage reaches OrderHandler, which runs refreshRows. refreshRows formats quoteList into
 * quoteRows, and updatePriceLabels shows this instrument's prices and sets priceInput, whose
 * PriceWatcher recomputes the stop-loss and take-profit amounts. submitOrder hands the order
 * fields to LimitOrderTask.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.trading.server.ErrorMessages;
import com.fx678.shenyin5.finace.trading.server.LoadingDialogHelper;
import com.fx678.shenyin5.finace.trading.server.PrefStore;
import com.fx678.shenyin5.finace.trading.server.RecordParser;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LimitOrderFragment extends Fragment {

    private RadioGroup modeGroup;
    private EditText unitsInput;
    private Button unitsMinusButton;
    private Button unitsPlusButton;
    private Button priceMinusButton;
    private Button pricePlusButton;
    private Button confirmButton;
    private Button closeButton;
    private Button stopLossMinusButton;
    private Button stopLossPlusButton;
    private Button takeProfitMinusButton;
    private Button takeProfitPlusButton;
    private EditText priceInput;
    private TextView buyPriceLabel;
    private TextView sellPriceLabel;
    private TextView buyHint;
    private TextView sellHint;
    /**
     * These package-private views and the package-private string fields below are read and written
     * directly by the listener classes in this package.
     */
    TextView stopLossAmount;
    TextView takeProfitAmount;
    TextView sellPriceText;
    EditText stopLossInput;
    TextView buyPriceText;
    TextView takeProfitInput;

    /**
     * Order fields kept as strings; onCreate starts price, stopLossPrice and takeProfitPrice at
     * "0.00", and the watchers and step listeners then replace them with the inputs' text.
     */
    String units;
    String stopLossPrice;
    String takeProfitPrice;
    String price;
    /**
     * "0" means buy and "1" means sell; onCreate and ModeChangeListener only ever set one of these
     * two values.
     */
    String buySell;
    String code;
    private String name;
    private String position;
    String selected;
    private String spread;
    String ticketId;
    String username;
    String token;
    String orderType;

    /**
     * Created per view in onCreateView and cancelled in onDestroyView, so onResume depends on
     * onCreateView having run first; refreshTask is replaced on every onResume.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Rebuilt by each refreshRows: one map per quote with keys Name, Code, QuoteTime, Decimal,
     * Buy, Sell, High and Low, the last four holding formatted strings.
     */
    private List<Map<String, Object>> quoteRows;
    /**
     * Null until the first loadQuotes, which creates it; later loads clear and refill the same
     * list.
     */
    private List<PriceData> quoteList;
    /**
     * Raw records from the last getNewPrices call; null when that call returned nothing.
     */
    private ArrayList<String> rawQuotes;

    private String marketCode;
    private PriceFormatter tradeUtils;
    private TextView titleView;
    ProgressDialog progressDialog;
    TradingClient tradingClient;
    ErrorMessages errorMessages;
    LoadingDialogHelper loadingHelper;

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled TimerTask cannot be scheduled again, so each resume builds a new
        // QuoteRefreshTask; delay 0 runs the first refresh at once, then every 4000 ms.
        refreshTask = new QuoteRefreshTask(this);
        refreshTimer.schedule(refreshTask, 0, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the task is cancelled; refreshTimer keeps its thread until onDestroyView.
        refreshTask.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Timer belongs to the view: onCreateView makes a new one.
        refreshTimer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a Bundle; with none, args is null and the first getString
        // throws NullPointerException.
        Bundle args = getArguments();
        orderType = "LimitClose";
        code = args.getString("code");
        username = args.getString("username");
        token = args.getString("token");
        stopLossPrice = "0.00";
        takeProfitPrice = "0.00";
        price = "0.00";
        name = args.getString("name");
        position = args.getString("position");
        selected = args.getString("selected");
        marketCode = args.getString("marketcode");

        orderType = "LimitClose";
        code = args.getString("code");
        username = args.getString("username");
        token = args.getString("token");
        buySell = args.getString("buysell");
        // Null or any value other than "0" becomes "0", and "0" becomes "1"; for example an
        // argument of "1" leaves buySell as "0".
        buySell = "0".equals(buySell) ? "1" : "0";//买卖方向这个地方--买卖反过来
        name = args.getString("name");
        // selected ends as the fixed value "hhdz", replacing the value read from the arguments
        // above.
        selected = "hhdz";
        units = args.getString("units");
        ticketId = args.getString("ticketid");
    }

    /**
     * 从preference中获得点差数据
     */
    private String getLimitPoint(String code) {
        // Looks up "limitpoint" followed by the instrument code in the "ttrade_config" preferences
        // and returns "0" when the key is absent; MODE_MULTI_PROCESS lets the lookup see values
        // saved by another process. The fragment must be attached, since getActivity is
        // dereferenced.
        return getActivity().getSharedPreferences("ttrade_config", Context.MODE_MULTI_PROCESS)
                .getString("limitpoint" + code, "0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingDialogHelper();
        progressDialog = new ProgressDialog(getActivity());
        tradingClient = new TradingClient(getActivity(), marketCode);
        tradeUtils = new PriceFormatter();
        refreshTimer = new Timer();
        // onResume replaces this task with a new one before anything is scheduled.
        refreshTask = new QuoteRefreshTask(this);
        errorMessages = new ErrorMessages();
        // spread is read once here and used only by updatePriceLabels, while the stop-loss and
        // take-profit amounts re-read the preference on every update; a later change therefore
        // reaches the amounts but not the quote labels until the view is rebuilt.
        spread = getLimitPoint(code);

        View view = inflater.inflate(R.layout.fragment_neworder, container, false);
        buyPriceLabel = (TextView) view.findViewById(R.id.tv_quota_buy_rate_lalbe);
        sellPriceLabel = (TextView) view.findViewById(R.id.tv_quota_sell_rate_lalbe);
        buyHint = (TextView) view.findViewById(R.id.tv_buy_rate_hint);
        sellHint = (TextView) view.findViewById(R.id.tv_sell_rate_hint);
        sellPriceText = (TextView) view.findViewById(R.id.tv_quota_sell_rate_value);
        buyPriceText = (TextView) view.findViewById(R.id.tv_quota_buy_rate_value);
        // Placeholders shown until updatePriceLabels finds a quote row for this code.
        sellPriceText.setText("0.00");
        buyPriceText.setText("0.00");
        titleView = (TextView) view.findViewById(R.id.tv_neworderTitle);
        titleView.setText(PrefStore.getPref(getActivity(), marketCode, code));

        modeGroup = (RadioGroup) view.findViewById(R.id.rg_neworder_buysell);
        // onCreate leaves buySell as "0" or "1", so exactly one branch runs.
        if (buySell.equals("0")) {//买入
            modeGroup.check(R.id.rb_neworder_buy);
            showBuyRows();
        } else if (buySell.equals("1")) {//卖出
            modeGroup.check(R.id.rb_neworder_sell);
            showSellRows();
        }

        // Attached after the initial check, so that check does not run ModeChangeListener, which
        // would reach stopLossAmount before it is looked up below.
        modeGroup.setOnCheckedChangeListener(new ModeChangeListener(this));
        unitsInput = (EditText) view.findViewById(R.id.et_neworder_units_value);
        unitsInput = (EditText) view.findViewById(R.id.et_neworder_units_value);
        // units must be numeric: null throws NullPointerException and other text throws
        // NumberFormatException. A value such as "3.0" goes through DecimalFormats.INTEGER and shows as a
        // whole number.
        double dunits = Double.parseDouble(units);
        units = "" + Integer.parseInt(DecimalFormats.INTEGER.format(dunits));
        unitsInput.setText(units);
        // With no key listener the field cannot be typed into, so units changes only through
        // setText; the watcher is added after the initial setText and does not fire for it.
        unitsInput.setKeyListener(null);
        unitsInput.addTextChangedListener(new UnitsWatcher(this));
        unitsMinusButton = (Button) view.findViewById(R.id.btn_neworder_units_minus);
        unitsPlusButton = (Button) view.findViewById(R.id.btn_neworder_units_plus);
        priceMinusButton = (Button) view.findViewById(R.id.btn_neworder_price_minus);
        pricePlusButton = (Button) view.findViewById(R.id.btn_neworder_price_plus);
        stopLossAmount = (TextView) view.findViewById(R.id.tv_losscost_amount);
        takeProfitAmount = (TextView) view.findViewById(R.id.tv_profitcost_amount);
        stopLossInput = (EditText) view.findViewById(R.id.et_neworder_stop_price_value);
        // Each edit of this input is copied into stopLossPrice by StopPriceWatcher.
        stopLossInput.addTextChangedListener(new StopPriceWatcher(this));

        takeProfitInput = (EditText) view.findViewById(R.id.et_neworder_takeprofit_price_value);
        takeProfitInput.addTextChangedListener(new TakeProfitPriceWatcher(this));
        stopLossMinusButton = (Button) view.findViewById(R.id.btn_neworder_stop_minus);
        // The step listeners move their price by 1.0 per click and write the result back through
        // setText, which also fires the input's text watcher.
        stopLossMinusButton.setOnClickListener(new StopLossDecrementListener(this));
        stopLossPlusButton = (Button) view.findViewById(R.id.btn_neworder_stop_plus);
        stopLossPlusButton.setOnClickListener(new StopLossIncrementListener(this));
        takeProfitMinusButton = (Button) view.findViewById(R.id.btn_neworder_takeprofit_minus);
        takeProfitMinusButton.setOnClickListener(new TakeProfitDecrementListener(this));
        takeProfitPlusButton = (Button) view.findViewById(R.id.btn_neworder_takeprofit_plus);
        takeProfitPlusButton.setOnClickListener(new TakeProfitIncrementListener(this));
        confirmButton = (Button) view.findViewById(R.id.btn_neworder_confirm);
        confirmButton.setOnClickListener(new SubmitOrderClickListener(this));
        closeButton = (Button) view.findViewById(R.id.btn_nerorder_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        priceInput = (EditText) view.findViewById(R.id.et_neworder_price_value);
        // priceInput cannot be typed into: updatePriceLabels sets it from the quote, and
        // PriceWatcher then copies that text into price and recomputes both amounts.
        priceInput.setKeyListener(null);
        priceInput.addTextChangedListener(new PriceWatcher(this));

        return view;
    }

    /**
     * Shows in stopLossAmount the price shifted by the limit point; callers pass owner.price,
     * which starts as "0.00" and is only replaced with non-empty text, since a null price would
     * throw in parseDouble.
     */
    final void updateStopLossAmount(String price) {
        // Empty text shows "0.00"; otherwise a buy adds the point and a sell subtracts it, e.g.
        // price 1250.5 with point 2 gives 1252.5 buying and 1248.5 selling before TWO_DECIMALS
        // formatting.
        if ("".equals(price)) {//价格为空，交易金额为0.00
            stopLossAmount.setText("0.00");
        } else {//正常
            // The point is read from preferences on every call; a stored value that is not numeric
            // throws NumberFormatException.
            String strPoint = getLimitPoint(code);
            Double point = Double.parseDouble(strPoint);
            Double p = Double.parseDouble(price);
            if (buySell.equals("0")) {//买入
                stopLossAmount.setText(String.valueOf(DecimalFormats.TWO_DECIMALS.format(p + point)));
            } else if (buySell.equals("1")) {//卖出
                stopLossAmount.setText(String.valueOf(DecimalFormats.TWO_DECIMALS.format(p - point)));
            }
        }
    }

    /**
     * Same steps as updateStopLossAmount with the signs swapped: a buy subtracts the point and a
     * sell adds it, so price 1250.5 with point 2 gives 1248.5 buying and 1252.5 selling.
     */
    final void updateTakeProfitAmount(String price) {
        if ("".equals(price)) {//价格为空，交易金额为0.00
            takeProfitAmount.setText("0.00");
        } else {//正常
            String strPoint = getLimitPoint(code);
            Double point = Double.parseDouble(strPoint);
            Double p = Double.parseDouble(price);
            if (buySell.equals("0")) {//买入
                takeProfitAmount.setText(String.valueOf(DecimalFormats.TWO_DECIMALS.format(p - point)));
            } else if (buySell.equals("1")) {//卖出
                takeProfitAmount.setText(String.valueOf(DecimalFormats.TWO_DECIMALS.format(p + point)));
            }
        }
    }

    /**
     * 显示买
     */
    final void showBuyRows() {
        // Only the labels and hints swap; buyPriceText and sellPriceText are not touched in either
        // mode.
        buyPriceLabel.setVisibility(View.VISIBLE);
        sellPriceLabel.setVisibility(View.GONE);
        buyHint.setVisibility(View.VISIBLE);
        sellHint.setVisibility(View.GONE);
    }

    /**
     * 显示卖
     */
    final void showSellRows() {
        buyPriceLabel.setVisibility(View.GONE);
        sellPriceLabel.setVisibility(View.VISIBLE);
        buyHint.setVisibility(View.GONE);
        sellHint.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the ten order fields, in this order, to a new LimitOrderTask; a new task is built per
     * call because an AsyncTask instance can run only once.
     */
    final void submitOrder(String orderType, String code, String units,
                           String price, String buySell, String stopLoss, String takeProfit,
                           String ticketId, String username, String token) {
        LimitOrderTask task = new LimitOrderTask(this);
        // From HONEYCOMB on, plain execute runs tasks one after another on a serial executor, so
        // THREAD_POOL_EXECUTOR lets this order run alongside other AsyncTasks; below HONEYCOMB
        // execute is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, orderType, code, units,
                    price, buySell, stopLoss, takeProfit, ticketId, username, token);
        } else {
            task.execute(orderType, code, units, price, buySell, stopLoss,
                    takeProfit, ticketId, username, token);
        }
    }

    /**
     * 获取报价
     */
    final void loadQuotes(String code2) {
        // quoteList is created on the first call and cleared in place afterwards, so it stays
        // empty when no records come back.
        if (quoteList != null) {
            quoteList.clear();
        } else {
            quoteList = new ArrayList<PriceData>();
        }
        // A new TradingClient is built per call rather than using the tradingClient field; a null
        // result leaves quoteList empty.
        rawQuotes = new TradingClient(getActivity(), marketCode).getNewPrices();
        if (rawQuotes != null) {
            RecordParser quoteParser = new RecordParser();

            for (String record : rawQuotes) {
                // indexOf("|") > 0 keeps only records containing "|" after the first character; a
                // record that starts with "|" or has none is skipped.
                if (record.indexOf("|") > 0) {
                    quoteList.add(quoteParser.parseWithPrice(getActivity(),
                            code2, record));
                }
            }
        }
    }

    void postMessage(int msgWhat) {
        // OrderHandler acts only on 902, which runs refreshRows; other values are delivered and
        // ignored.
        uiHandler.sendEmptyMessage(msgWhat);
    }

    /**
     * Built when the fragment is constructed, so its messages run on the looper of that thread.
     */
    final Handler uiHandler = new OrderHandler(this);

    /**
     * 整理报价数据并刷新价格显示
     */
    public void refreshRows() {
        // Returns without change when the fragment is detached or before loadQuotes has created
        // quoteList.
        if (getActivity() == null) return;
        if (quoteList == null) return;
        quoteRows = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        for (int i = 0; i < quoteList.size(); i++) {
            map = new HashMap<String, Object>();
            PriceData product = quoteList.get(i);
            String decimal = product.getPriceDecimal();
            // Decimal "0" to "4" picks the matching formatter; null or any other value, e.g. "5",
            // keeps TWO_DECIMALS.
            DecimalFormat formatter = DecimalFormats.TWO_DECIMALS;
            //--------------格式化数值--------------
            if (decimal != null) {
                if ("0".equals(decimal)) {
                    formatter = DecimalFormats.ZERO_DECIMALS;
                } else if ("1".equals(decimal)) {
                    formatter = DecimalFormats.ONE_DECIMAL;
                } else if ("2".equals(decimal)) {
                    formatter = DecimalFormats.TWO_DECIMALS;
                } else if ("3".equals(decimal)) {
                    formatter = DecimalFormats.THREE_DECIMALS;
                } else if ("4".equals(decimal)) {
                    formatter = DecimalFormats.FOUR_DECIMALS;
                }
            }
            map.put("Name", product.getPriceName());
            map.put("Code", product.getPriceCode());
            map.put("QuoteTime", product.getPriceQuoteTime());
            map.put("Decimal", decimal);
            // Buy comes from getPriceBuy and Sell from getPriceSell. Each must be a numeric
            // string.
            map.put("Buy", formatter.format(Float.parseFloat(product.getPriceBuy())));
            map.put("Sell", formatter.format(Float.parseFloat(product.getPriceSell())));
            // High and Low are parsed the same way, so a single null or non-numeric value throws
            // and ends this refresh with quoteRows partly built and the labels unchanged.
            map.put("High", formatter.format(Float.parseFloat(product.getPriceHigh())));
            map.put("Low", formatter.format(Float.parseFloat(product.getPriceLow())));
            quoteRows.add(map);
        }
        updatePriceLabels();
    }

    private void updatePriceLabels() {
        // quoteRows is null only before the first refreshRows.
        if (quoteRows == null) return;
        new PrefStore();
        String code, buy, sell;
        Map<String, Object> map;
        for (Iterator<Map<String, Object>> it = quoteRows.iterator(); it.hasNext(); ) {
            map = it.next();
            code = map.get("Code").toString();
            // The local code is each row's code and this.code is the fragment's instrument; if
            // several rows match, the last one's values stay shown, and if none match nothing
            // changes.
            if (this.code.equals(code)) {
                sell = (String) map.get("Sell");
                buy = (String) map.get("Buy");
                // The labels show the sell price minus spread and the buy price plus spread, e.g.
                // buy 1250.50, sell 1250.00 and spread 0.5 give 1251.0 and 1249.5 before
                // formatting.
                sellPriceText.setText(String.valueOf(DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(sell) - Double.parseDouble(spread))));
                buyPriceText.setText(String.valueOf(DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(buy) + Double.parseDouble(spread))));
                // priceInput gets the quote without spread, the buy price when buying and the sell
                // price when selling; this setText fires PriceWatcher.
                if ("0".equals(buySell)) {
                    priceInput.setText(buy);
                } else if ("1".equals(buySell)) {
                    priceInput.setText(sell);
                }
            }
        }

    }
}
