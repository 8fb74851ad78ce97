/*
 * Converts feed strings. parseFloat never throws, while the two time formatters turn epoch seconds
 * into text in the device's default time zone, each sharing one formatter.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the quote feed's numbers and times: prices are decimal strings, times are seconds since
 * the epoch.
 */
public class PriceFormatter {

    /**
     * SimpleDateFormat keeps state while it formats, which is why the format methods are
     * synchronized.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /** The price as a float; 0 when it is empty or not a number. */
    public float parseFloat(String price) {
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException | NullPointerException e) {
            // Null, empty or otherwise non-numeric text such as "1,2" all give 0.
            return 0f;
        }
    }

    /** "HH:mm:ss" of a quote time. */
    public synchronized String formatTime(String epochSeconds) {
        return timeFormat.format(toDate(epochSeconds));
    }

    /** "yyyy-MM-dd HH:mm" of a quote time. */
    public synchronized String formatDate(String epochSeconds) {
        return dateFormat.format(toDate(epochSeconds));
    }

    private static Date toDate(String epochSeconds) {
        // Seconds times 1000 gives milliseconds, so "90" becomes 90000. Unlike parseFloat, a null
        // or non-numeric string throws here.
        return new Date(Long.parseLong(epochSeconds.trim()) * 1000L);
    }
}
