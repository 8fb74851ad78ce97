/*
 * Each quote type is one key in the same preferences file. Every read goes to the preferences, and
 * writes commit synchronously, so a later getCodes sees them.
 */
package com.fx678.shenyin5.finace.a1004.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's custom list of one quote set (quoteType "hq" or "flag_yb"), kept in prefs
 * "custom_codes" as "EX|CODE,EX|CODE,..." in the order the list shows.
 */
public class CustomCodeStore {

    /** At most this many codes. */
    public static final int LIMIT = 20;
    public static final int ADDED = 0;
    public static final int ALREADY_THERE = 1;
    public static final int FULL = 2;

    private final SharedPreferences prefs;
    private final String key;

    public CustomCodeStore(Context context, String quoteType) {
        prefs = context.getSharedPreferences("custom_codes", Context.MODE_MULTI_PROCESS);
        key = quoteType;
    }

    public String getCodes() {
        return prefs.getString(key, "");
    }

    public void setCodes(String codes) {
        prefs.edit().putString(key, codes).commit();
    }

    public boolean contains(String code) {
        // Wrapping in commas lets the first and last entries match: with "WH|EURUSD,WH|GBPUSD",
        // the wrapped text contains "|GBPUSD,". The exchange is not part of the match.
        return ("," + getCodes() + ",").contains("|" + code + ",");
    }

    /** Appends ex|code: ADDED, ALREADY_THERE or FULL. */
    public int add(String ex, String code) {
        String codes = getCodes();
        if (contains(code)) {
            return ALREADY_THERE;
        }
        // The empty check is needed because "".split(",") has one element; at 20 entries the add
        // is refused.
        if (!codes.isEmpty() && codes.split(",").length >= LIMIT) {
            return FULL;
        }
        setCodes(codes.isEmpty() ? ex + "|" + code : codes + "," + ex + "|" + code);
        return ADDED;
    }
}
