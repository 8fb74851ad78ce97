/*
 * Gives every loader of the quotes API its base URL and the two values it signs with, all as
 * static lookups with no state that changes.
 */
package com.fx678.shenyin5.finace.alert.data;

/**
 * Where the quotes API lives and what signs its requests: each request carries the token, and its
 * key is HashUtil.hash of the request's own fields, the time, the token and the market key.
 */
public class MarketUrls {

    private static final String BASE_URL = "http://quotes.example/api/16/quote/";
    private static final String YB_BASE_URL = "http://quotes.example/api/16/yb/";
    private static final String TOKEN = "YOUR_TOKEN";
    private static final String MARKET_KEY = "YOUR_SECRET_KEY";

    /**
     * Base URL, ending in "/", of the quote set named by flag: "flag_yb" for the spot exchanges,
     * anything else for the global markets.
     */
    public static String getBaseUrl(String flag) {
        // equals is called on the literal, so a null flag gives BASE_URL rather than throwing.
        return "flag_yb".equals(flag) ? YB_BASE_URL : BASE_URL;
    }

    public static String getToken(String flag) {
        // The flag is ignored, so every request gets the same token whatever its market.
        return TOKEN;
    }

    public static String getMarketKey(String flag) {
        // Like getToken, this ignores flag and never appears in a URL itself, only inside the
        // hashed key.
        return MARKET_KEY;
    }
}
