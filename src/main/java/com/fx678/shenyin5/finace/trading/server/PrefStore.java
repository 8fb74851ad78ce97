/*
 * Stores product display names in the ttrade_products preferences, keyed by the market code and
 * product code joined with no separator. getPref falls back to the product code itself when
 * nothing is stored under that key.
 */
package com.fx678.shenyin5.finace.trading.server;

import android.content.Context;

/**
 * The display names of a market's products, kept as the trade server's price records name them.
 */
public class PrefStore {
    private static final String PREFS = "ttrade_products";

    public static String getPref(Context context, String marketCode, String productCode) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS)
                .getString(marketCode + productCode, productCode);
    }

    static void setPref(Context context, String marketCode, String productCode, String name) {
        // commit writes synchronously, so a getPref right after this sees the new name.
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(marketCode + productCode, name).commit();
    }
}
