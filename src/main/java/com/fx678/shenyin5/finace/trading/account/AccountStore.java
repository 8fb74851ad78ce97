/*
 * Static helpers over two parallel string-array resources, where one index picks the same market
 * in both and the length of the codes array is the market count. selectMarket saves the chosen
 * market's code under "marketcode" in the ttrade_config preferences, written synchronously by
 * commit.
 */
package com.fx678.shenyin5.finace.trading.account;

import android.content.Context;

import com.fx678.shenyin5.finace.R;

/**
 * The trading markets the app offers (res/values arrays trade_market_names and _codes) and the one
 * chosen last.
 */
public class AccountStore {

    public static int getMarketCount(Context context) {
        return context.getResources().getStringArray(R.array.trade_market_codes).length;
    }

    /**
     * index must be below getMarketCount, and the names array must be at least as long as the
     * codes array, or this throws ArrayIndexOutOfBoundsException.
     */
    public static String getMarketName(Context context, int index) {
        return context.getResources().getStringArray(R.array.trade_market_names)[index];
    }

    public static String getMarketCode(Context context, int index) {
        return context.getResources().getStringArray(R.array.trade_market_codes)[index];
    }

    public static void selectMarket(Context context, int index) {
        context.getSharedPreferences("ttrade_config", Context.MODE_MULTI_PROCESS).edit()
                .putString("marketcode", getMarketCode(context, index)).commit();
    }
}
