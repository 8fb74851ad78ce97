/*
 * Keeps a local copy of the logged-in user's price alerts. load starts a worker thread that signs
 * and fetches alert.php, and a good answer replaces the JSON text stored under "items". getItems
 * rebuilds AlertPriceItem objects from that text on the caller's thread. The two never wait for
 * each other, so getItems called just after load may still return the previous list.
 */
package com.fx678.shenyin5.finace.alert.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.alert.data.AlertPriceItem;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the logged-in user's price alerts (alert.php) in the background and keeps them in prefs
 * "alert_price", where getItems reads them.
 */
public class AlertPriceLoader {

    private static final String PREFS = "alert_price";

    public void load(Context context) {
        // The application context is taken so that the thread does not keep the passed context
        // alive for the length of the request.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadNow(app);
            }
        }).start();
    }

    /** Fetches and stores the alerts; a failed load keeps the stored ones. */
    static void loadNow(Context context) {
        String user = LoginChecker.getUserId(context);
        String time = CommonUtils.getTimestamp(context);
        String token = MarketUrls.getToken("");
        // The key hashes user id, encoded time, token and market key in that order, while the URL
        // carries the raw time.
        String key = HashUtil.hash(user + CommonUtils.encodeTime(time) + token + MarketUrls.getMarketKey(""));
        JSONArray list = JsonLoader.fetchList(MarketUrls.getBaseUrl("") + "alert.php?user_id=" + user
                + "&time=" + time + "&token=" + token + "&key=" + key);
        if (list != null) {
            // commit writes before returning, which runs here on the worker thread, not the
            // caller's.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("items", list.toString()).commit();
        }
    }

    /** The alerts of the last good load. */
    public static List<AlertPriceItem> getItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<AlertPriceItem> items = new ArrayList<AlertPriceItem>();
        try {
            // With nothing stored, the default "[]" gives an empty list rather than an error.
            JSONArray list = new JSONArray(prefs.getString("items", "[]"));
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws on an element that is not an object. The catch then returns
                // the items read before it, so the result can be partial.
                JSONObject o = list.getJSONObject(i);
                AlertPriceItem item = new AlertPriceItem();
                // optString gives "" for a missing key, so no field of an item is ever null.
                item.excode = o.optString("excode");
                item.code = o.optString("code");
                item.name = o.optString("name");
                item.price = o.optString("price");
                item.direction = o.optString("direction");
                items.add(item);
            }
        } catch (Exception e) {
            DebugLog.log("bad alerts: " + e);
        }
        return items;
    }
}
