/*
 * Builds what the request and list code share: the current time in epoch seconds, MD5 keys over a
 * time string and an exchange id, the device id and version sent with requests, and the text forms
 * of news times. A key is the hash of the time string itself, so the time a caller sends must be
 * the same string it hashed. Dates go through SimpleDateFormat in the device's default time zone.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The time parameter of the quotes API and the keys that sign its requests.
 */
public class CommonUtils {
    /**
     * Long, because 30 days is 2,592,000,000 ms, which overflows an int.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The request time, in seconds since the epoch.
     */
    public static String getTimestamp(Context context) {
        // Whole seconds: 1,234,567 ms gives "1234".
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
        // time and eid are joined without a separator, so "1234" and "SGE" hash the text
        // "1234SGE".
        return hash(time + eid);
    }

    /**
     * The app's version name from the manifest, sent with the account requests.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the version cannot be read.
            return "";
        }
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
     * The meta line of a news row: the author and the news time (seconds since the epoch) as
     * formatTime gives it.
     */
    public static CharSequence formatMeta(String author, String time) {
        // A null time gives an empty time part.
        String when = time == null ? "" : formatTime(time);
        // A null or empty author gives the time alone; trim drops the gap when the time part is
        // empty, so author "A" with a null time gives "A".
        return author == null || author.length() == 0 ? when : (author + "  " + when).trim();
    }

    /**
     * The device's id, which the news API takes as imei; "" where the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which is turned into "" so the query always has a value.
        return id == null ? "" : id;
    }

    /**
     * text encoded for a URL's query (UTF-8).
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A news time (seconds since the epoch) as month, day, hour and minute.
     */
    public static String formatTime(String newsTime) {
        try {
            // Seconds are turned into milliseconds; text that is not a number, such as "abc",
            // gives "".
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(newsTime) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * How long before the server's time (both in seconds) the news came: minutes, then hours, then
     * its date.
     */
    public static String formatTimeDiff(String serverTime, String newsTime) {
        try {
            // Server 1000 and news 880 give 120 seconds, shown as "2分钟前"; 7,200 seconds gives
            // "2小时前". A news time after the server's time gives a negative value, which counts as
            // under 60.
            long seconds = Long.parseLong(serverTime) - Long.parseLong(newsTime);
            if (seconds < 60) {
                return "刚刚";
            } else if (seconds < 3600) {
                return seconds / 60 + "分钟前";
            } else if (seconds < 86400) {
                return seconds / 3600 + "小时前";
            }
        } catch (NumberFormatException e) {
            // no server time: the date alone
        }
        // Reached at a day or more, or when either time is not a number; formatTime then gives ""
        // if the news time itself cannot be read.
        return formatTime(newsTime);
    }

    /**
     * The first day of the ranking period when no date is picked: 30 days before today, yyyy-MM-dd.
     */
    public static String getStartDate(Context context) {
        // Counts 30 full days back from now, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 30 * DAY_MILLIS));
    }

    /**
     * The last day of the 30-day ranking period that begins on start (yyyy-MM-dd).
     */
    public static String getEndDate(String start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The end is the start plus 30 days, so day 1 of a 31-day month ends on day 31.
            return format.format(new Date(format.parse(start).getTime() + 30 * DAY_MILLIS));
        } catch (java.text.ParseException e) {
            // An unreadable start comes back unchanged.
            return start;
        }
    }
}
