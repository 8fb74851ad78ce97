package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;

/**
 * The time parameter of the quotes API and the keys that sign its requests.
 */
public class CommonUtils {

    /**
     * The request time, in seconds since the epoch.
     */
    public static String getTimestamp(Context context) {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Key of the exchange list request made at time.
     */
    public static String getListKey(String time) {
        return hash(time);
    }

    /**
     * Key of the detail request for exchange eid made at time.
     */
    public static String getDetailKey(String time, String eid) {
        return hash(time + eid);
    }

    /**
     * The time as it enters a request's key.
     */
    public static String encodeTime(String time) {
        return time;
    }

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits (HashUtil.hash).
     */
    public static String hash(String text) {
        return HashUtil.hash(text);
    }

    /**
     * The meta line of a news row: "author  time", or whichever of the two is there.
     */
    public static CharSequence formatMeta(String author, String time) {
        if (author == null || author.length() == 0) {
            return time == null ? "" : time;
        }
        return time == null || time.length() == 0 ? author : author + "  " + time;
    }
}
