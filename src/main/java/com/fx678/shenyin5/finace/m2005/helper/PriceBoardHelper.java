/*
 * Builds holdings URLs from LoginChecker's user ID and token, fetches them with JsonLoader and
 * parses the answers. fetchPage returns "error" instead of throwing on an IOException, and the
 * parse methods turn that into -1, null and "error" itself, so callers check parseStatus first.
 */
package com.fx678.shenyin5.finace.m2005.helper;

import android.content.Context;
import android.text.format.DateFormat;

import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.m2005.model.HoldingEntry;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The games' server calls for the logged-in user: the pages of the user's holdings, and what
 * their answers hold ({"status":0,"data":[...]}, or a non-zero status with "msg").
 */
public class PriceBoardHelper {

    static final String HOLDINGS_URL = "http://game.example/m2005/holdings.php";

    private final Context context;

    public PriceBoardHelper(Context context) {
        this.context = context;
    }

    /** The time, in seconds, as pattern shows it. */
    public CharSequence format(long seconds, String pattern) {
        // Seconds are scaled to milliseconds, so 1,500,000,000 becomes 1,500,000,000,000 ms, shown
        // in the device's time zone.
        return DateFormat.format(pattern, seconds * 1000L);
    }

    /** The answer for page (from 1) of the user's open (mode 0) or settled holdings; "error" on failure. */
    public String fetchPage(int mode, int page) {
        String url = HOLDINGS_URL + "?user_id=" + LoginChecker.getUserId(context) + "&token="
                + LoginChecker.getToken(context) + "&mode=" + mode + "&page=" + page;
        try {
            return JsonLoader.fetch(url);
        } catch (IOException e) {
            // "error" is not JSON, so parseStatus on it gives -1.
            return "error";
        }
    }

    /** The answer's status: 0 when it holds a page, -1 when it is no answer. */
    public int parseStatus(String answer) {
        try {
            return new JSONObject(answer).getInt("status");
        } catch (JSONException e) {
            // Also -1 when the JSON has no status field.
            return -1;
        }
    }

    public List<HoldingEntry> parseEntries(String answer) {
        try {
            // Only the data array is re-serialised and handed to Gson as a list of HoldingEntry;
            // an answer that is not JSON or has no data array gives null.
            return new Gson().fromJson(new JSONObject(answer).getJSONArray("data").toString(),
                    new TypeToken<List<HoldingEntry>>() { }.getType());
        } catch (JSONException e) {
            return null;
        }
    }

    public String parseError(String answer) {
        try {
            // optString gives "" when msg is absent, and an answer that is not JSON, such as
            // "error", is returned as it is.
            return new JSONObject(answer).optString("msg");
        } catch (JSONException e) {
            return answer;
        }
    }
}
