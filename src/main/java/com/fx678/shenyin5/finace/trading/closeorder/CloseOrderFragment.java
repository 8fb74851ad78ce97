/*
 * Screen for closing an existing position. onCreate reads the position from the fragment arguments
 * and flips its side. onCreateView builds the views and the helpers that live as long as the view,
 * and the +/- buttons and text watcher keep units in step with the input field. While the fragment
 * is resumed, a Timer runs a PositionRefreshTask every 4 seconds. buildQuotes parses price records
 * into quotes, buildRows formats them into rows, and updatePrice shows this product's price for
 * the closing side; submitOrder hands the order fields to a PlaceOrderTask off the UI thread.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.app.ProgressDialog;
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

public class CloseOrderFragment extends Fragment
{
    String productCode;
    private String productName;

    private TextView titleView;
    private RadioGroup buySellGroup;
    private Button submitButton;
    private TextView priceView;
    private Button minusButton;
    private Button plusButton;
    private Button backButton;
    EditText unitsInput;

    /**
     * Created on the first buildQuotes call; later calls clear this list and refill it rather than
     * replacing it.
     */
    private List<PriceData> quotes;
    private ArrayList<String> rawRecords;
    /**
     * One map per quote with keys Name, Code, QuoteTime, Decimal, Buy, Sell, High and Low, rebuilt
     * by each buildRows call.
     */
    private List<Map<String, Object>> quoteRows;
    /**
     * Quantity as text, kept in step with the field by the +/- listeners and the text watcher.
     */
    String units;
    /**
     * Side of the closing order, always "0" or "1" once onCreate has flipped the argument.
     */
    String buySell;
    String platformCode;
    private String marketCode;
    String ticketId;
    String userName;
    String token;

    private PriceFormatter tools;
    private Timer refreshTimer;
    private TimerTask refreshTask;

    TradingClient tradingClient;
    /**
     * Created with the fragment, so it is bound to the Looper of the thread that constructs the
     * fragment; sendMessage posts to it.
     */
    final Handler handler = new PositionRefreshHandler(this);
    LoadingDialogHelper progressHelper;
    ProgressDialog progressDialog;
    ErrorMessages errorMessages;
    String price;
    String marketStatus;

    public void onResume()
    {
        super.onResume();
        // A new task each time, because a TimerTask cancelled in onPause cannot be scheduled
        // again; it runs at once, then every 4000 ms.
        this.refreshTask = new PositionRefreshTask(this);
        this.refreshTimer.schedule(this.refreshTask, 0L, 4000L);
    }

    public void onPause()
    {
        super.onPause();
        // Only the task is cancelled; the Timer stays alive for the next onResume.
        this.refreshTask.cancel();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // The Timer belongs to the view: onCreateView makes a new one.
        this.refreshTimer.cancel();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.marketStatus = "MarketClose";
        this.productCode = arguments.getString("code");
        this.userName = arguments.getString("username");
        this.token = arguments.getString("token");
        this.marketCode = arguments.getString("marketcode");
        // Any value other than "0", including a missing one, becomes "0" after the flip below.
        this.buySell = arguments.getString("buysell");
        // Flip the side of the original position
        this.buySell = "0".equals(this.buySell) ? "1" : "0";
        this.productName = arguments.getString("name");
        this.platformCode = "hhdz";
        this.units = arguments.getString("units");
        this.ticketId = arguments.getString("ticketid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.progressHelper = new LoadingDialogHelper();
        this.progressDialog = new ProgressDialog(this.getActivity());
        this.tradingClient = new TradingClient(this.getActivity(), this.marketCode);
        this.tools = new PriceFormatter();
        this.refreshTimer = new Timer();
        // onResume replaces this task before scheduling, so this instance is never run.
        this.refreshTask = new PositionRefreshTask(this);
        this.errorMessages = new ErrorMessages();
        View view = inflater.inflate(R.layout.fragment_close_order, container, false);
        this.titleView = ((TextView)view.findViewById(R.id.close_order_title));
        this.titleView.setText(PrefStore.getPref(this.getActivity(), this.marketCode, this.productCode));
        this.buySellGroup = ((RadioGroup)view.findViewById(R.id.close_order_buysell_group));
        // The flip in onCreate leaves buySell as "0" or "1", so one of the two buttons is always
        // checked.
        if (this.buySell.equals("0")) {
            this.buySellGroup.check(R.id.close_order_buysell_sel_0);
        } else if (this.buySell.equals("1")) {
            this.buySellGroup.check(R.id.close_order_buysell_sel_1);
        }
        this.unitsInput = ((EditText)view.findViewById(R.id.close_order_units_input));
        // Units may arrive as a decimal string. Formatting with DecimalFormats.INTEGER and reparsing
        // leaves an integer string, which the +/- listeners parse with parseInt.
        this.units = (""+Integer.parseInt(DecimalFormats.INTEGER.format(Double.parseDouble(this.units))));
        this.unitsInput.setText(this.units);
        this.unitsInput.addTextChangedListener(new QuantityTextWatcher(this));
        this.minusButton = ((Button)view.findViewById(R.id.close_order_minus_bt));
        this.minusButton.setOnClickListener(new QuantityMinusListener(this));
        this.plusButton = ((Button)view.findViewById(R.id.close_order_plus_bt));
        this.plusButton.setOnClickListener(new QuantityPlusListener(this));
        this.submitButton = ((Button)view.findViewById(R.id.close_order_submit_bt));
        this.submitButton.setOnClickListener(new PlaceOrderClickListener(this));
        this.backButton = ((Button)view.findViewById(R.id.back_bt));
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.priceView = ((TextView)view.findViewById(R.id.close_order_quote_text));
        return view;
    }

    /**
     * Packs the eight order fields into the task's params in this fixed order, so the task must
     * read them by the same positions.
     */
    final void submitOrder(String orderType, String code, String units, String price, String buySell, String ticketId, String userName, String token)
    {
        PlaceOrderTask task = new PlaceOrderTask(this);
        // From Honeycomb on, plain execute() runs tasks one at a time on a shared serial executor;
        // the thread pool lets the order run without waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { orderType, code, units, price, buySell, ticketId, userName, token });
            return;
        }
        task.execute(new String[] { orderType, code, units, price, buySell, ticketId, userName, token });
    }

    /**
     * Refreshes quotes from a fresh fetch of price records for the given selection. An existing
     * list is cleared first, so if the fetch returns null it stays empty and buildRows then
     * produces no rows.
     */
    void buildQuotes(String selected)
    {
        if (this.quotes != null)
        {
            this.quotes.clear();
            this.rawRecords = new TradingClient(this.getActivity(), this.marketCode).getNewPrices();
            if (this.rawRecords == null) {
                return;
            }
        }else {
            this.quotes = new ArrayList();
            this.rawRecords = new TradingClient(this.getActivity(), this.marketCode).getNewPrices();
            if (this.rawRecords == null) {
                return;
            }
        }
        RecordParser recordParser = new RecordParser();
        Iterator iterator = this.rawRecords.iterator();
        while (iterator.hasNext())
        {
            String record = (String)iterator.next();
            // Keeps only records with a "|" after the first character; "|x" and records with no
            // "|" are skipped.
            if (record.indexOf("|") > 0) {
                this.quotes.add(recordParser.parseWithPrice(this.getActivity(), selected, record));
            }
        }
    }

    /**
     * Lets other threads hand a message id to the handler.
     */
    void sendMessage(int what)
    {
        this.handler.sendEmptyMessage(what);
    }

    /**
     * Returns early if the fragment is detached or buildQuotes has not run. Because updatePrice
     * sets a TextView, call this on the UI thread.
     */
    public void buildRows() {
        if (this.getActivity() == null) {
            return;
        }
        if (this.quotes == null) {
            return;
        }
        this.quoteRows = new ArrayList();
        for (int i = 0; i < this.quotes.size(); i++) {
            Map row = new HashMap();
            PriceData priceData = this.quotes.get(i);
            String decimals = priceData.getPriceDecimal();
            DecimalFormat format = DecimalFormats.TWO_DECIMALS;
            // Decimals "0" to "4" pick the matching format; null or any other value keeps two
            // decimals, so "3" gives THREE_DECIMALS and "6" gives TWO_DECIMALS.
            if (decimals != null)
            {
                if ("0".equals(decimals)) {
                    format = DecimalFormats.ZERO_DECIMALS;
                }
                else if ("1".equals(decimals)) {
                    format = DecimalFormats.ONE_DECIMAL;
                }
                else if ("2".equals(decimals)) {
                    format = DecimalFormats.TWO_DECIMALS;
                }
                else if ("3".equals(decimals)) {
                    format = DecimalFormats.THREE_DECIMALS;
                }
                else if ("4".equals(decimals)) {
                    format = DecimalFormats.FOUR_DECIMALS;
                }
            }
            row.put("Name", priceData.getPriceName());
            row.put("Code", priceData.getPriceCode());
            row.put("QuoteTime", priceData.getPriceQuoteTime());
            row.put("Decimal", decimals);
            // Each price must parse as a float, or Float.parseFloat throws and the rebuild stops
            // with quoteRows partly filled.
            row.put("Buy", String.valueOf(format.format(Float.parseFloat(priceData.getPriceBuy()))));
            row.put("Sell", String.valueOf(format.format(Float.parseFloat(priceData.getPriceSell()))));
            row.put("High", String.valueOf(format.format(Float.parseFloat(priceData.getPriceHigh()))));
            row.put("Low", String.valueOf(format.format(Float.parseFloat(priceData.getPriceLow()))));
            this.quoteRows.add(row);
        }
        updatePrice();
    }

    /**
     * Shows the Buy price for side "0" or the Sell price for side "1" from the row whose Code
     * equals productCode. With no matching row the price and view keep their last values; with
     * several, the last match wins.
     */
    private void updatePrice() {
        if (this.quoteRows == null) {
            return;
        }
        PrefStore prefStore = new PrefStore();
        Iterator iterator = this.quoteRows.iterator();
        while (iterator.hasNext()) {
            Map row = (Map)iterator.next();
            if (this.productCode.equals(row.get("Code").toString())) {
                if ("0".equals(this.buySell)) {
                    this.price = ((String)row.get("Buy"));
                } else if ("1".equals(this.buySell)) {
                    this.price = ((String)row.get("Sell"));
                }
                this.priceView.setText(this.price);
            }
        }
    }
}
