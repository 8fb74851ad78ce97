/*
 * The stub server's news endpoints (part of the stand-in for the app's remote servers, see
 * StubServer): the news lists of a column, of an instrument and of a research column, one article,
 * the news columns, and the quotes of the headline column's price strip. Answers come from
 * data.json ("newsItems", "newsColumns", "newsQuotes"); each request must carry its sign, the MD5
 * of its values as the app joins them, or it is refused.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsArea implements StubServer.Area {

    static final int PAGE_SIZE = 30;
    /** The quotes API's token and market key, as the app holds them (MarketUrls). */
    static final String TOKEN = "YOUR_TOKEN";
    static final String MARKET_KEY = "YOUR_SECRET_KEY";

    private final StubServer server;

    NewsArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(String path, Map<String, String> q, HttpExchange exchange)
            throws IOException, StubServer.HttpError {
        JsonObject answer;
        if (path.equals("/news/list.php") || path.equals("/news/otc.php")) {
            checkSign(q, q.get("oid") + q.get("column") + q.get("page") + q.get("imei"));
            answer = page(items("oid", q.get("oid"), "column", q.get("column")), q.get("page"));
        } else if (path.equals("/news/hq.php")) {
            checkSign(q, q.get("excode") + q.get("code") + q.get("nc") + q.get("page") + q.get("imei"));
            answer = page(items("excode", q.get("excode"), "code", q.get("code")), q.get("page"));
        } else if (path.equals("/news/yb.php")) {
            checkSign(q, q.get("oid") + q.get("cid") + q.get("maxid") + q.get("imei"));
            answer = afterId(items("oid", q.get("oid"), "cid", q.get("cid")), q.get("maxid"));
        } else if (path.equals("/news/detail.php")) {
            checkSign(q, q.get("nid") + q.get("imei"));
            answer = article(q.get("nid"));
        } else if (path.equals("/news/columns.php")) {
            checkSign(q, q.get("oid") + q.get("imei"));
            answer = columns(q.get("oid"));
        } else if (path.endsWith("/quote/news_prices.php")) {
            if (!TOKEN.equals(q.get("token")) || !StubServer.md5(q.get("codes")
                    + URLEncoder.encode(q.get("typekey"), "UTF-8") + TOKEN + MARKET_KEY).equals(q.get("key"))) {
                throw new StubServer.HttpError(403, "bad key");
            }
            answer = prices(q.get("hqcodes"));
        } else {
            return false;
        }
        StubServer.sendJson(exchange, answer);
        return true;
    }

    private static void checkSign(Map<String, String> q, String signed) throws StubServer.HttpError {
        if (!StubServer.md5(signed).equals(q.get("sign"))) {
            throw new StubServer.HttpError(403, "bad sign");
        }
    }

    /** The news items whose field1 is value1 and field2 is value2, newest first (data order). */
    private List<JsonObject> items(String field1, String value1, String field2, String value2) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("newsItems")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field1) && item.get(field1).getAsString().equals(value1)
                    && item.has(field2) && item.get(field2).getAsString().equals(value2)) {
                found.add(item);
            }
        }
        return found;
    }

    /** Page number page (from 0) of PAGE_SIZE items. */
    private static JsonObject page(List<JsonObject> items, String page) {
        int from = Math.min(Integer.parseInt(page) * PAGE_SIZE, items.size());
        return newsAnswer(items.subList(from, Math.min(from + PAGE_SIZE, items.size())), false);
    }

    /** Up to PAGE_SIZE items with ids below maxId ("0": from the newest). */
    private static JsonObject afterId(List<JsonObject> items, String maxId) {
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject item : items) {
            long id = item.get("newsID").getAsLong();
            if ((maxId.equals("0") || id < Long.parseLong(maxId)) && older.size() < PAGE_SIZE) {
                older.add(item);
            }
        }
        return newsAnswer(older, false);
    }

    private JsonObject article(String nid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("newsItems")) {
            if (element.getAsJsonObject().get("newsID").getAsString().equals(nid)) {
                found.add(element.getAsJsonObject());
            }
        }
        return newsAnswer(found, true);
    }

    private static JsonObject newsAnswer(List<JsonObject> items, boolean withContent) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject news = new JsonObject();
            for (String field : new String[]{"newsID", "newsTitle", "newsTime", "firstColImage", "oid"}) {
                news.add(field, item.get(field));
            }
            if (withContent) {
                news.add("newsContent", item.get("newsContent"));
            }
            list.add(news);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        answer.add("list", list);
        return answer;
    }

    /** {code:"0", msg, data:[columns of the column group oid]}. */
    private JsonObject columns(String oid) {
        JsonArray data = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("newsColumns")) {
            JsonObject column = element.getAsJsonObject();
            if (column.get("group").getAsString().equals(oid)) {
                JsonObject copy = new JsonObject();
                for (String field : new String[]{"oid", "cid", "name", "column"}) {
                    if (column.has(field)) {
                        copy.add(field, column.get(field));
                    }
                }
                data.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    /** {code:0, list:[{code, exName, decimal, last, upDown}]} for "EXCODE|CODE,...", upDown = last - lastclose. */
    private JsonObject prices(String hqCodes) {
        JsonArray list = new JsonArray();
        for (String hqCode : hqCodes.split(",")) {
            String[] parts = hqCode.split("\\|");
            for (JsonElement element : server.data.getAsJsonArray("newsQuotes")) {
                JsonObject quote = element.getAsJsonObject();
                if (quote.get("excode").getAsString().equals(parts[0]) && quote.get("code").getAsString().equals(parts[1])) {
                    JsonObject price = new JsonObject();
                    for (String field : new String[]{"code", "exName", "decimal", "last"}) {
                        price.add(field, quote.get(field));
                    }
                    price.addProperty("upDown", new BigDecimal(quote.get("last").getAsString())
                            .subtract(new BigDecimal(quote.get("lastclose").getAsString())).toPlainString());
                    list.add(price);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("list", list);
        return answer;
    }
}
