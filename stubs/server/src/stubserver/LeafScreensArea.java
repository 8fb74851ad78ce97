/*
 * Stand-in for the servers behind the 2015 home's leaf screens and the two games: the live news,
 * the analysts' Q&A, the gold shops' prices, the K-line game's top ten and the user's game
 * holdings. Every answer is computed from the request and the data file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class LeafScreensArea implements StubServer.Area {

    static final int PAGE_SIZE = 30;

    private final StubServer server;

    LeafScreensArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(String path, Map<String, String> query, HttpExchange exchange)
            throws IOException, StubServer.HttpError {
        if (path.equals("/api/16/live/list.php")) {
            StubServer.checkKey(query, query.get("time"));
            StubServer.sendJson(exchange, StubServer.wrap(sorted("live", "time", true)));
        } else if (path.equals("/api/16/analyst/qa.php")) {
            StubServer.checkKey(query, query.get("time"));
            StubServer.sendJson(exchange, StubServer.wrap(sorted("analyst_qa", "time", true)));
        } else if (path.equals("/api/16/goldshop/list.php")) {
            StubServer.checkKey(query, query.get("time"));
            StubServer.sendJson(exchange, StubServer.wrap(sorted("gold_shops", "price", false)));
        } else if (path.equals("/m2001/top10.php")) {
            StubServer.sendJson(exchange, sessionUser(query) == null ? refused() : topTen());
        } else if (path.equals("/m2005/holdings.php")) {
            String userId = sessionUser(query);
            StubServer.sendJson(exchange, userId == null ? refused()
                    : holdings(userId, Integer.parseInt(query.get("mode")), Integer.parseInt(query.get("page"))));
        } else {
            return false;
        }
        return true;
    }

    /** The user_id of the session that the request's user_id and token name, or null. */
    private String sessionUser(Map<String, String> query) {
        return server.area(AccountArea.class).sessionUser(query) == null ? null : query.get("user_id");
    }

    private static JsonObject refused() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "登录已失效，请重新登录");
        return answer;
    }

    private static JsonObject page(JsonArray items) {
        JsonObject answer = StubServer.wrap(items);
        answer.addProperty("status", 0);
        return answer;
    }

    /** The ten players with the highest profit, ranked. */
    private JsonObject topTen() {
        JsonArray players = sorted("kgame_players", "profit", true);
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(10, players.size()); i++) {
            JsonObject player = new JsonObject();
            player.addProperty("rank", i + 1);
            player.add("name", players.get(i).getAsJsonObject().get("name"));
            player.add("profit", players.get(i).getAsJsonObject().get("profit"));
            top.add(player);
        }
        return page(top);
    }

    /**
     * Page (from 1) of the user's open holdings (mode 0: closing after now, at the instrument's
     * current price) or settled ones (at their settle price), newest first, PAGE_SIZE a page.
     */
    private JsonObject holdings(String userId, int mode, int page) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> chosen = new ArrayList<>();
        JsonElement all = server.data.getAsJsonObject("holdings").get(userId);
        if (all != null) {
            for (JsonElement element : all.getAsJsonArray()) {
                JsonObject holding = element.getAsJsonObject();
                if ((holding.get("close").getAsLong() > now) == (mode == 0)) {
                    chosen.add(holding);
                }
            }
        }
        chosen.sort(Comparator.comparingLong((JsonObject h) -> h.get("buy").getAsLong()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject holding : chosen.subList(Math.min(chosen.size(), (page - 1) * PAGE_SIZE),
                Math.min(chosen.size(), page * PAGE_SIZE))) {
            JsonObject instrument = instrument(holding.get("code").getAsString());
            JsonObject item = new JsonObject();
            for (String field : new String[]{"code", "name", "symbol", "direction", "money"}) {
                item.add(field, holding.get(field));
            }
            item.add("entryPrice", holding.get("entry"));
            item.add("buyTime", holding.get("buy"));
            item.add("sellTime", holding.get("close"));
            item.add("decimals", instrument.get("decimal"));
            if (mode == 0) {
                item.add("quotePrice", instrument.get("lastclose"));
            } else {
                item.add("quotePrice", holding.get("settle"));
                item.addProperty("settleDate", new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(holding.get("close").getAsLong() * 1000)));
            }
            items.add(item);
        }
        return page(items);
    }

    private JsonObject instrument(String code) {
        for (JsonElement element : server.data.getAsJsonArray("instruments")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The items under key, ordered by field (a number, or else text), newest or highest first when descending. */
    private JsonArray sorted(String key, String field, boolean descending) {
        List<JsonElement> items = new ArrayList<>();
        server.data.getAsJsonArray(key).forEach(items::add);
        Comparator<JsonElement> order = (a, b) -> {
            JsonPrimitive x = a.getAsJsonObject().getAsJsonPrimitive(field);
            JsonPrimitive y = b.getAsJsonObject().getAsJsonPrimitive(field);
            return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble())
                    : x.getAsString().compareTo(y.getAsString());
        };
        items.sort(descending ? order.reversed() : order);
        JsonArray answer = new JsonArray();
        items.forEach(answer::add);
        return answer;
    }
}
