/*
 * Turns "|"-separated trade-server lines into model objects using String.split. parseWithPrice
 * also saves the product's name and limit point to preferences as a side effect.
 */
package com.fx678.shenyin5.finace.trading.server;

import android.content.Context;

import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.trading.common.QuoteSnapshot;
import com.fx678.shenyin5.finace.trading.model.Order;
import com.fx678.shenyin5.finace.trading.model.OrderRecord;

/**
 * Reads the trade server's "|"-separated records.
 */
public class RecordParser {

    public QuoteSnapshot parseRecord(String record) {
        // A null record, or one with no "|", gives an empty snapshot whose getters all return "".
        // split drops trailing empty fields, so "1|2||" gives two fields.
        return new QuoteSnapshot(record == null || record.indexOf("|") < 0 ? new String[0] : record.split("\\|"));
    }

    /**
     * A price record: code|name|time|buy|sell|high|low|decimals|limit point. The product's name and
     * limit point are kept for the market's screens (PrefStore, prefs ttrade_config).
     */
    public PriceData parseWithPrice(Context context, String marketCode, String record) {
        // Needs nine fields through the limit point, or the index lookups throw
        // ArrayIndexOutOfBoundsException; a null record throws NullPointerException. Because split
        // drops trailing empty fields, an empty limit point also makes f[8] fail.
        String[] f = record.split("\\|");
        PriceData price = new PriceData();
        price.setPriceCode(f[0]);
        price.setPriceName(f[1]);
        price.setPriceQuoteTime(f[2]);
        price.setPriceBuy(f[3]);
        price.setPriceSell(f[4]);
        price.setPriceHigh(f[5]);
        price.setPriceLow(f[6]);
        price.setPriceDecimal(f[7]);
        PrefStore.setPref(context, marketCode, f[0], f[1]);
        // The limit point is keyed by "limitpoint" plus the product code alone, without the market
        // code.
        context.getSharedPreferences("ttrade_config", Context.MODE_MULTI_PROCESS).edit()
                .putString("limitpoint" + f[0], f[8]).commit();
        return price;
    }

    public OrderRecord parsePosition(String record) {
        return new OrderRecord(record.split("\\|"));
    }

    public Order parseOrder(String record) {
        return new Order(record.split("\\|"));
    }
}
