/*
 * Turns quotes-API answers into app objects. fetch downloads the body, fetchList takes its "list"
 * array, and loadPrices or loadBars map each element to a PriceData or a KData. The four public
 * list methods are named entries onto those two mappers, so changing a mapper changes every screen
 * that uses it. Every call blocks on the network, so it must run off Android's main thread.
 */
package com.fx678.shenyin5.finace.alert.loader;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.a0000.tools.AdvertUtil;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.PriceData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's loader of the quotes API: fetches a URL and parses its {"list":[...]} answer. Each
 * load returns null when the request fails or the server refuses it.
 */
public class JsonLoader {

    /** The quotes of one exchange (list.php). */
    public List<PriceData> loadList(String url) {
        // Same mapping as loadCustom. The two differ only in the URL the caller builds.
        return loadPrices(url);
    }

    /** The quotes of the user's custom codes (custom.php). */
    public List<PriceData> loadCustom(String url) {
        return loadPrices(url);
    }

    /** The bars of one day's time-share chart (time.php). */
    public List<KData> fetchTimeData(String url) {
        // Time-share and K-line both go through loadBars, so both get the same KData fields.
        return loadBars(url);
    }

    /** The candles of a K-line (kline.php). */
    public List<KData> fetchKline(String url) {
        return loadBars(url);
    }

    /**
     * The advert list ({"data":[...]}); the adverts are stored for the screens that show them
     * (AdvertUtil.saveAdverts).
     */
    public List<AdvertItem> getAdverts(String url) {
        try {
            // Any failure, whether an HTTP error, a body that is not JSON or a missing "data",
            // ends in the catch, returns null and saves nothing.
            String data = new JSONObject(fetch(url)).getJSONArray("data").toString();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AdvertItem objects rather than maps.
            List<AdvertItem> adverts = new Gson().fromJson(data, new TypeToken<List<AdvertItem>>() {}.getType());
            // Adverts are stored only after a whole parse succeeds. MyApplication.instance
            // supplies the context.
            AdvertUtil.saveAdverts(MyApplication.instance, adverts);
            return adverts;
        } catch (Exception e) {
            DebugLog.log("load failed: " + url + ": " + e);
            return null;
        }
    }

    private List<PriceData> loadPrices(String url) {
        JSONArray list = fetchList(url);
        // null means the request or the parse failed, while an empty list means the server sent no
        // rows. Callers can tell the two apart.
        if (list == null) {
            return null;
        }
        List<PriceData> items = new ArrayList<PriceData>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            // The int states are not set here, so every loaded row keeps their starting value.
            PriceData item = new PriceData();
            // Keys missing from an element become "" through optString, so every string field set
            // below is non-null.
            item.setPriceExcode(o.optString("excode"));
            item.setPriceCode(o.optString("code"));
            item.setPriceName(o.optString("name"));
            item.setPriceDecimal(o.optString("decimal"));
            item.setPriceLast(o.optString("last"));
            item.setPriceOpen(o.optString("open"));
            item.setPriceHigh(o.optString("high"));
            item.setPriceLow(o.optString("low"));
            item.setPriceLastClose(o.optString("lastclose"));
            item.setPriceUpdown(o.optString("updown"));
            item.setPriceUpdownRate(o.optString("updownrate"));
            item.setPriceVolume(o.optString("volume"));
            // The server's "time" becomes the quote time as seconds-since-epoch text.
            item.setPriceQuoteTime(o.optString("time"));
            item.setPriceBuy(o.optString("buy"));
            item.setPriceSell(o.optString("sell"));
            item.setPStart(o.optString("p_start"));
            item.setPMiddle(o.optString("p_middle"));
            item.setPEnd(o.optString("p_end"));
            item.setPDraw(o.optString("p_draw"));
            items.add(item);
        }
        return items;
    }

    private List<KData> loadBars(String url) {
        JSONArray list = fetchList(url);
        if (list == null) {
            return null;
        }
        List<KData> bars = new ArrayList<KData>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            KData bar = new KData();
            bar.setDate(o.optString("date"));
            // The JSON "time" fills timeLong, and "date" is kept separately.
            bar.setTimeLong(o.optString("time"));
            bar.setOpen(o.optString("open"));
            bar.setHigh(o.optString("high"));
            bar.setLow(o.optString("low"));
            bar.setClose(o.optString("close"));
            bar.setAverage(o.optString("average"));
            bar.setVolume(o.optString("volume"));
            bar.setTurnover(o.optString("turnover"));
            bar.setTurnoverRate(o.optString("turnoverrate"));
            bars.add(bar);
        }
        return bars;
    }

    /** The "list" array of the JSON at url, or null. */
    static JSONArray fetchList(String url) {
        try {
            // A body that is not JSON and an answer without "list" both throw here and are handled
            // like a network error.
            return new JSONObject(fetch(url)).getJSONArray("list");
        } catch (Exception e) {
            DebugLog.log("load failed: " + url + ": " + e);
            return null;
        }
    }

    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read are limited to ten seconds, so a silent server fails the load
        // instead of blocking without end.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // getResponseCode sends the request. Any final status other than 200 raises
            // IOException before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // In finally, so the connection is released after success and after every exception.
            connection.disconnect();
        }
    }
}
