/*
 * Shows the market's quote list in a fragment and turns a picked quote into a one-unit market
 * order. submit stores the picked code and name and asks for the side. onClick stores the side and
 * starts this object as a thread. run fetches fresh prices, finds the picked code, places the
 * order at the price for that side, and hands the resulting text to the handler. A successful
 * order is also broadcast, so the main screen can switch tabs.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.trading.closeorder.OrderCallback;
import com.fx678.shenyin5.finace.trading.closeorder.QuoteListFragment;
import com.fx678.shenyin5.finace.trading.server.ErrorMessages;
import com.fx678.shenyin5.finace.trading.server.RecordParser;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

import java.util.ArrayList;

/**
 * Price list tab of TMainA: the market's live trade quotes. Picking a quote and a side opens a
 * position of one unit at the market price; the answer shows above the list.
 */
public class TPriceListA extends BaseActivity implements OrderCallback, DialogInterface.OnClickListener, Runnable {
    TextView priceText;
    /**
     * Receives the result text as message 936 on the main thread, since run() works off it.
     */
    final Handler handler = new PriceHandler(this);
    private String username;
    private String token;
    private String marketCode;
    /**
     * code, name and buySell are written on the main thread and read by the next run(); they
     * always hold the latest pick.
     */
    private String code;
    private String name;
    private String buySell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpricelist);
        priceText = (TextView) findViewById(R.id.price_text);
        username = getIntent().getStringExtra("username");
        token = getIntent().getStringExtra("token");
        marketCode = getIntent().getStringExtra("marketcode");
        Bundle args = new Bundle();
        // Both "selected" and "marketcode" get the market code; "ex" is passed as 0.
        args.putString("selected", marketCode);
        args.putInt("ex", 0);
        args.putString("marketcode", marketCode);
        QuoteListFragment quotes = new QuoteListFragment();
        quotes.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.quote_list_area, quotes).commit();
    }

    /** A quote row was picked: ask for the side. */
    @Override
    public void submit(String code, String name, String marketCode, String exchangeType, String decimals,
                       String index, String ticketid) {
        this.code = code;
        this.name = name;
        // The item index is the choice: 0 buy, 1 sell, 2 cancel; this object handles the click.
        new AlertDialog.Builder(this).setTitle(name).setItems(new String[]{"买入 1 手", "卖出 1 手", "取消"}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 2 (cancel) falls through, so nothing is sent.
        if (which < 2) {
            // The side goes to the server as "0" for buy and "1" for sell.
            buySell = String.valueOf(which);
            priceText.setText("订单提交中...");
            // Network calls must not run on the main thread.
            new Thread(this).start();
        }
    }

    /** Opens the position at the quote's current price for the side, off the main thread. */
    @Override
    public void run() {
        // Stays the shown text if no quote matches the code, the price list is null (the loop
        // throws and is caught), or any step fails.
        String text = "获取数据异常";
        TradingClient client = new TradingClient(this, marketCode);
        ArrayList<String> lines = client.getNewPrices();
        try {
            for (String line : lines) {
                PriceData quote = new RecordParser().parseWithPrice(this, marketCode, line);
                // If several lines share the code, an order is placed for each, and the last
                // answer wins.
                if (code.equals(quote.getPriceCode())) {
                    // A buy ("0") takes the quote's buy price; a sell takes its sell price.
                    String price = "0".equals(buySell) ? quote.getPriceBuy() : quote.getPriceSell();
                    text = new ErrorMessages().errorMessage(
                            client.placeOrder("MarketOpen", code, "1", price, buySell, "0", username, token));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact success text, compared without case, counts; it is then replaced by a
        // readable message and the success broadcast is sent.
        if ("PlaceOrder ok.".equalsIgnoreCase(text)) {
            text = name + ("0".equals(buySell) ? " 买入 1 手成功" : " 卖出 1 手成功");
            sendBroadcast(new Intent("android.intent.action.fx678trading.tmainchangehost")
                    .putExtra("changehost", "marketopenok"));
        }
        // The text goes to the handler as the message's obj.
        handler.obtainMessage(936, text).sendToTarget();
    }
}
