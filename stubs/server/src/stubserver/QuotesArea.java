/*
 * Stand-in for the quotes servers: the signed quote API (list.php, custom.php, time.php, kline.php
 * under /api/16/quote/ and /api/16/yb/), the price alerts (alert.php), and the live UDP feed that
 * the app's PriceUpdater subscribes to. Prices move over time around each instrument's last close
 * in data.json ("instruments"); alerts are data.json's "alerts" by user id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class QuotesArea implements StubServer.Area {

    static final String TOKEN = "YOUR_TOKEN";
    static final String MARKET_KEY = "YOUR_SECRET_KEY";
    static final long SUBSCRIPTION_MS = 15000;

    private final StubServer server;
    private final Map<String, Quote> quotes = new LinkedHashMap<>();
    private final Map<SocketAddress, Subscription> subscribers = new ConcurrentHashMap<>();
    private final DatagramSocket feed;
    private final Random random = new Random(7);
    private volatile boolean running = true;

    /** One instrument's live state. */
    static class Quote {
        String excode, code, name, decimal, pStart, pMiddle, pEnd, pDraw;
        double lastClose, last, open, high, low, sum;
        long volume, ticks, time;
        double phase;
    }

    static class Subscription {
        final List<Quote> quotes;
        final long seen;

        Subscription(List<Quote> quotes, long seen) {
            this.quotes = quotes;
            this.seen = seen;
        }
    }

    QuotesArea(StubServer server) throws IOException {
        this.server = server;
        JsonArray instruments = server.data.getAsJsonArray("instruments");
        for (JsonElement element : instruments != null ? instruments : new JsonArray()) {
            JsonObject o = element.getAsJsonObject();
            Quote q = new Quote();
            q.excode = o.get("excode").getAsString();
            q.code = o.get("code").getAsString();
            q.name = o.get("name").getAsString();
            q.decimal = o.get("decimal").getAsString();
            q.pStart = o.get("p_start").getAsString();
            q.pMiddle = o.get("p_middle").getAsString();
            q.pEnd = o.get("p_end").getAsString();
            q.pDraw = o.get("p_draw").getAsString();
            q.lastClose = o.get("lastclose").getAsDouble();
            q.phase = (q.code.hashCode() & 0xffff) / 1000.0;
            q.open = q.last = q.high = q.low = q.lastClose;
            q.time = System.currentTimeMillis() / 1000;
            quotes.put(q.code, q);
        }
        feed = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread listen = new Thread(this::listen, "stub-feed-listen");
        listen.setDaemon(true);
        listen.start();
        Thread tick = new Thread(this::tick, "stub-feed-tick");
        tick.setDaemon(true);
        tick.start();
    }

    int getFeedPort() {
        return feed.getLocalPort();
    }

    void close() {
        running = false;
        feed.close();
    }

    @Override
    public boolean handle(String path, Map<String, String> query, HttpExchange exchange)
            throws IOException, StubServer.HttpError {
        if (path.equals("/api/16/quote/alert.php")) {
            signed(query, query.get("user_id"));
            JsonObject alerts = server.data.getAsJsonObject("alerts");
            JsonElement mine = alerts != null ? alerts.get(String.valueOf(query.get("user_id"))) : null;
            sendList(exchange, mine != null ? mine.getAsJsonArray() : new JsonArray());
            return true;
        }
        if (!path.startsWith("/api/16/quote/") && !path.startsWith("/api/16/yb/")) {
            return false;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonArray list = new JsonArray();
        if (name.equals("list.php")) {
            signed(query, query.get("excode"));
            for (Quote q : select(query.get("excode"))) {
                list.add(row(q));
            }
        } else if (name.equals("custom.php")) {
            signed(query, "custom");
            for (Quote q : select(query.get("code"))) {
                list.add(row(q));
            }
        } else if (name.equals("time.php")) {
            signed(query, query.get("excode"));
            for (Quote q : select(query.get("excode") + "|" + query.get("code"))) {
                list = bars(q, 300, 48);
            }
        } else if (name.equals("kline.php")) {
            signed(query, query.get("excode"));
            for (Quote q : select(query.get("excode") + "|" + query.get("code"))) {
                long period = period(query.get("type"));
                long range = Long.parseLong(query.getOrDefault("range", "0"));
                list = bars(q, period, range > 0 ? (int) Math.max(2, Math.min(500, range / period)) : 60);
            }
        } else {
            return false;
        }
        sendList(exchange, list);
        return true;
    }

    /** key = md5(first + time + token + market key), with the quotes' own token. */
    private static void signed(Map<String, String> query, String first) throws StubServer.HttpError {
        if (!TOKEN.equals(query.get("token"))) {
            throw new StubServer.HttpError(403, "bad token");
        }
        StubServer.checkKey(query, first + query.get("time") + TOKEN + MARKET_KEY);
    }

    private static void sendList(HttpExchange exchange, JsonArray list) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        StubServer.sendJson(exchange, answer);
    }

    /**
     * The quotes a subscription names, in its order: comma-separated exchange keys ("WH"),
     * exchange|code pairs or bare codes.
     */
    private synchronized List<Quote> select(String subscription) {
        List<Quote> chosen = new ArrayList<>();
        for (String item : String.valueOf(subscription).split(",")) {
            String code = item.contains("|") ? item.substring(item.indexOf('|') + 1) : item;
            if (quotes.containsKey(code)) {
                chosen.add(quotes.get(code));
            } else {
                for (Quote q : quotes.values()) {
                    if (q.excode.equals(item)) {
                        chosen.add(q);
                    }
                }
            }
        }
        return chosen;
    }

    private synchronized JsonObject row(Quote q) {
        JsonObject o = new JsonObject();
        o.addProperty("excode", q.excode);
        o.addProperty("code", q.code);
        o.addProperty("name", q.name);
        o.addProperty("decimal", q.decimal);
        o.addProperty("last", fmt(q, q.last));
        o.addProperty("open", fmt(q, q.open));
        o.addProperty("high", fmt(q, q.high));
        o.addProperty("low", fmt(q, q.low));
        o.addProperty("lastclose", fmt(q, q.lastClose));
        o.addProperty("updown", fmt(q, q.last - q.lastClose));
        o.addProperty("updownrate", String.format(Locale.US, "%.2f", (q.last - q.lastClose) / q.lastClose * 100));
        o.addProperty("volume", String.valueOf(q.volume));
        o.addProperty("time", String.valueOf(q.time));
        o.addProperty("buy", fmt(q, q.last));
        o.addProperty("sell", fmt(q, q.last * 1.0005));
        o.addProperty("p_start", q.pStart);
        o.addProperty("p_middle", q.pMiddle);
        o.addProperty("p_end", q.pEnd);
        o.addProperty("p_draw", q.pDraw);
        return o;
    }

    private static String fmt(Quote q, double value) {
        return String.format(Locale.US, "%." + q.decimal + "f", value);
    }

    private static long period(String type) throws StubServer.HttpError {
        if ("day".equals(type)) {
            return 86400;
        }
        try {
            return Long.parseLong(String.valueOf(type).replace("min", "")) * 60;
        } catch (NumberFormatException e) {
            throw new StubServer.HttpError(400, "bad type " + type);
        }
    }

    /** count bars of seconds each, the last one ending at the current price. */
    private synchronized JsonArray bars(Quote q, long seconds, int count) {
        JsonArray list = new JsonArray();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long end = q.time / seconds * seconds;
        double sum = 0;
        for (int i = count - 1; i >= 0; i--) {
            long t = end - i * seconds;
            double close = i == 0 ? q.last : wave(q, t * 1000L * 60 / seconds);
            double open = wave(q, (t - seconds) * 1000L * 60 / seconds);
            double high = Math.max(open, close) * 1.0008;
            double low = Math.min(open, close) * 0.9992;
            long volume = 100 + (Math.abs((q.code + t).hashCode()) % 900);
            sum += close;
            JsonObject o = new JsonObject();
            o.addProperty("date", date.format(new Date(t * 1000)));
            o.addProperty("time", String.valueOf(t));
            o.addProperty("open", fmt(q, open));
            o.addProperty("high", fmt(q, high));
            o.addProperty("low", fmt(q, low));
            o.addProperty("close", fmt(q, close));
            o.addProperty("average", fmt(q, sum / (count - i)));
            o.addProperty("volume", String.valueOf(volume));
            o.addProperty("turnover", String.valueOf(Math.round(volume * close)));
            o.addProperty("turnoverrate", String.format(Locale.US, "%.2f", volume / 1000.0));
            list.add(o);
        }
        return list;
    }

    /** The price's slow swing around the last close at a time in milliseconds. */
    private static double wave(Quote q, long millis) {
        return q.lastClose * (1 + 0.004 * Math.sin(millis / 60000.0 + q.phase));
    }

    /** Takes subscriptions: "SUB " + the subscription, renewed by the app every few seconds. */
    private void listen() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                feed.receive(packet);
            } catch (IOException e) {
                return;
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            if (text.startsWith("SUB ")) {
                subscribers.put(packet.getSocketAddress(),
                        new Subscription(select(text.substring(4).trim()), System.currentTimeMillis()));
            }
        }
    }

    /** Moves every price twice a second and sends each live subscriber its quotes. */
    private void tick() {
        while (running) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            synchronized (this) {
                for (Quote q : quotes.values()) {
                    q.last = wave(q, now) * (1 + (random.nextDouble() - 0.5) * 0.0004);
                    q.high = Math.max(q.high, q.last);
                    q.low = Math.min(q.low, q.last);
                    q.volume += 1 + random.nextInt(20);
                    q.sum += q.last;
                    q.ticks++;
                    q.time = now / 1000;
                }
            }
            for (Map.Entry<SocketAddress, Subscription> entry : subscribers.entrySet()) {
                if (now - entry.getValue().seen > SUBSCRIPTION_MS) {
                    subscribers.remove(entry.getKey());
                    continue;
                }
                for (Quote q : entry.getValue().quotes) {
                    byte[] bytes = packet(q).getBytes(StandardCharsets.UTF_8);
                    try {
                        feed.send(new DatagramPacket(bytes, bytes.length, entry.getKey()));
                    } catch (IOException e) {
                        subscribers.remove(entry.getKey());
                    }
                }
            }
        }
    }

    /** "Q excode code last open high low lastclose volume time average buy sell" */
    private synchronized String packet(Quote q) {
        return String.join(" ", "Q", q.excode, q.code, fmt(q, q.last), fmt(q, q.open), fmt(q, q.high),
                fmt(q, q.low), fmt(q, q.lastClose), String.valueOf(q.volume), String.valueOf(q.time),
                fmt(q, q.sum / q.ticks), fmt(q, q.last), fmt(q, q.last * 1.0005));
    }
}
