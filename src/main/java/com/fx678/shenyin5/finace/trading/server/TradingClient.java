/*
 * Sends GET requests to serverUrl plus a path, always with the market code first and then the
 * given name-value pairs. The whole response body is read as trimmed UTF-8 text. Three wrappers
 * decide how failure looks: answer turns an IOException into "", lines splits the body into
 * non-empty lines or gives null, and the order calls let the IOException through.
 */
package com.fx678.shenyin5.finace.trading.server;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Client of the trade server of one market. Every call is synchronous, so callers run it off the
 * main thread. The calls made from timers answer null when the server cannot be reached; the order
 * calls throw, and login, register, findPassword and heartbeat answer "".
 */
public class TradingClient {

    /** The trade server's address, the one setting of it in the app. */
    public static String serverUrl = "http://trade.finance-app.example/trade/";

    /**
     * Sent as the market parameter on every request. A null code goes out as the text "null"
     * because of String.valueOf.
     */
    private final String marketCode;

    public TradingClient(Context context, String marketCode) {
        this.marketCode = marketCode;
    }

    /** "OK:" and the session token, "Account is OnLine." or an error code. */
    public String login(String username, String password) {
        return answer("login", "user", username, "pwd", password);
    }

    /** JSON {code, msg, trade_user, trade_password}: a trading account for the app user. */
    public String register(String appUser, String appPassword, String marketCode, String deviceId) {
        return answer("register", "user", appUser, "pwd", appPassword, "device", deviceId);
    }

    /** JSON {code, msg, trade_user, trade_password}: the app user's trading account. */
    public String findPassword(String appUser, String appPassword, String marketCode, String deviceId) {
        return answer("findpassword", "user", appUser, "pwd", appPassword, "device", deviceId);
    }

    /** Keeps the session of token alive: "OK" or an error code. */
    public String heartbeat(String username, String token) {
        return answer("heartbeat", "user", username, "token", token);
    }

    /** One "|" record of the user's account. */
    public String getUserData(String username) {
        try {
            // A failed request, including a non-200 status, comes back as null rather than "".
            return get("userdata", "user", username);
        } catch (IOException e) {
            return null;
        }
    }

    /** One "|" record per instrument. */
    public ArrayList<String> getNewPrices() {
        return lines("prices");
    }

    /** kind "1": open positions, "2": pending limit orders, "3": closed orders; one record a line. */
    public ArrayList<String> getOrderList(String username, String kind) {
        return lines("orders", "user", username, "type", kind);
    }

    public String placeOrder(String type, String code, String units, String price, String buySell,
                             String ticketId, String username, String token) throws IOException {
        // The short form sends "0" for both the stop loss and the take profit.
        return placeOrder(type, code, units, price, buySell, "0", "0", ticketId, username, token);
    }

    /** The server's result code: "-1018" when the order was taken. */
    public String placeOrder(String type, String code, String units, String price, String buySell, String stopLoss,
                             String takeProfit, String ticketId, String username, String token) throws IOException {
        // The pairs are appended in this order after market. A null value is sent as an empty
        // string.
        return get("order", "type", type, "code", code, "units", units, "price", price, "buysell", buySell,
                "sl", stopLoss, "tp", takeProfit, "ticket", ticketId, "user", username, "token", token);
    }

    public String submitOrder(String type, String code, String units, String price, String buySell,
                              String ticketId, String username, String token) throws IOException {
        return placeOrder(type, code, units, price, buySell, ticketId, username, token);
    }

    private String answer(String path, String... params) {
        try {
            return get(path, params);
        } catch (IOException e) {
            return "";
        }
    }

    private ArrayList<String> lines(String path, String... params) {
        try {
            ArrayList<String> lines = new ArrayList<String>();
            // The body is already trimmed, so the split produces no blank lines at either end, and
            // blank lines in the middle are skipped. An empty body gives an empty list rather than
            // null, which callers must tell apart from a failure.
            for (String line : get(path, params).split("\n")) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }

    private String get(String path, String... params) throws IOException {
        // Example: path "orders" with user "a b" and kind "1" gives serverUrl +
        // "orders?market=<code>&user=a+b&type=1". Names are appended unencoded, and values are
        // URL-encoded.
        StringBuilder url = new StringBuilder(serverUrl).append(path).append("?market=")
                .append(URLEncoder.encode(String.valueOf(marketCode), "UTF-8"));
        // params must alternate name and value. An odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Without these limits a silent server could block the calling worker or timer thread with
        // no end, since both default to zero, which means no timeout.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200, other 2xx codes included, becomes an IOException, which
            // each wrapper then maps to its own failure result.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("trade server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1, collecting the whole body before decoding, so a
            // multi-byte character split across buffers still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // trim strips the final newline and surrounding whitespace, so a reply of "OK\n"
            // compares equal to "OK".
            return body.toString("UTF-8").trim();
        } finally {
            // Runs on success and on every exception, including the status check above.
            connection.disconnect();
        }
    }
}
