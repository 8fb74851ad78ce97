/*
 * Builds the two GET URLs of the home feed from one base; the context argument is not used to
 * build them.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;

/**
 * URLs of the 2015 home's feed: a page of news and the page header.
 */
public class RequestBuilder {

    /**
     * Changing this one base moves both requests.
     */
    static final String HOME_URL = "http://data.finance.example/home2015/";

    /**
     * The page of 30 items after the item whose id is startId; "0" is the first page.
     */
    public static String buildRequest(Context context, String startId) {
        return HOME_URL + "news_list.php?sid=" + startId + "&num=30";
    }

    public static String buildRequest(Context context) {
        return HOME_URL + "news_header.php";
    }
}
