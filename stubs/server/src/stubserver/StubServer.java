/*
 * Stand-in for the app's remote servers, which cannot be reached from here. One HTTP server
 * answers every host name the app uses, by path; the app keeps its URLs and reaches it through the
 * JVM's proxy properties (http.proxyHost / http.proxyPort, see useAsProxy). Its answers are
 * computed from the request and from its data file (data/data.json) and images (data/images).
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 *      [-Dexec.args="PORT [DATA_DIR]"]
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    /** One area's endpoints: answers the paths it knows and returns false for the others. */
    interface Area {
        boolean handle(String path, Map<String, String> query, HttpExchange exchange) throws IOException, HttpError;
    }

    final File dataDir;
    final JsonObject data;
    private final HttpServer http;
    private final List<Area> areas = new ArrayList<>();
    private QuotesArea quotes;

    public StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, "data.json")),
                StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // each area's endpoints, one line an area
        areas.add(new HomeArea(this));
        areas.add(new AccountArea(this));
        areas.add(new LeafScreensArea(this));
        areas.add(new AdvertArea(this));
        areas.add(new NewsArea(this));
        areas.add(quotes = new QuotesArea(this));
        areas.add(new TradingArea(this));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = new StubServer(dir, port);
        server.start();
        System.out.println("stub server on 127.0.0.1:" + server.getPort()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")"
                + ", quote feed on udp 127.0.0.1:" + server.getFeedPort());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        quotes.close();
    }

    /** The UDP port of the live quote feed, on 127.0.0.1. */
    public int getFeedPort() {
        return quotes.getFeedPort();
    }

    /** This server's area of the given class, or null. */
    public <T> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Sends this JVM's HTTP requests, whatever their host, to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/api/16/exchange/list.php")) {
                checkKey(query, query.get("time"));
                sendJson(exchange, exchangeList());
            } else if (path.equals("/api/16/exchange/info.php")) {
                checkKey(query, query.get("time") + query.get("eid"));
                sendJson(exchange, exchangeInfo(query.get("eid")));
            } else if (path.startsWith("/images/")) {
                File file = new File(new File(dataDir, "images"), new File(path).getName());
                if (!file.isFile()) {
                    throw new HttpError(404, "no image " + path);
                }
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else if (!handledByArea(path, query, exchange)) {
                throw new HttpError(404, "no endpoint " + path);
            }
        } catch (HttpError e) {
            send(exchange, e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean handledByArea(String path, Map<String, String> query, HttpExchange exchange)
            throws IOException, HttpError {
        for (Area area : areas) {
            if (area.handle(path, query, exchange)) {
                return true;
            }
        }
        return false;
    }

    /** The request is signed with key = md5(signed); a wrong or missing key is refused. */
    static void checkKey(Map<String, String> query, String signed) throws HttpError {
        if (query.get("time") == null || !md5(signed).equals(query.get("key"))) {
            throw new HttpError(403, "bad key");
        }
    }

    /** {"data":{"HOT":[...],"A":[...],...}}: the hot exchanges, then each by its name's first letter. */
    private JsonObject exchangeList() {
        Map<String, JsonArray> groups = new TreeMap<>();
        JsonArray hot = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("exchanges")) {
            JsonObject exchange = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"eid", "flag", "name", "logo"}) {
                item.add(field, exchange.get(field));
            }
            if (exchange.get("hot").getAsBoolean()) {
                hot.add(item);
            }
            String letter = exchange.get("name").getAsString().substring(0, 1).toUpperCase();
            if (!groups.containsKey(letter)) {
                groups.put(letter, new JsonArray());
            }
            groups.get(letter).add(item);
        }
        JsonObject list = new JsonObject();
        if (hot.size() > 0) {
            list.add("HOT", hot);
        }
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            list.add(group.getKey(), group.getValue());
        }
        return wrap(list);
    }

    /** {"data":{eid, banner, name, ..., member:[...]}}, or {"data":{}} for an unknown eid. */
    private JsonObject exchangeInfo(String eid) {
        JsonObject info = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("exchanges")) {
            JsonObject exchange = element.getAsJsonObject();
            if (exchange.get("eid").getAsString().equals(eid)) {
                for (String field : new String[]{"eid", "banner", "name", "website", "address", "phone",
                        "weixin", "produce", "flag"}) {
                    info.add(field, exchange.get(field));
                }
                info.add("member", exchange.get("members"));
            }
        }
        return wrap(info);
    }

    static JsonObject wrap(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.add("data", body);
        return answer;
    }

    static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
