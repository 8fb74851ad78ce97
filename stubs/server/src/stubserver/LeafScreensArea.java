/*
 * Stand-in for the servers behind the 2015 home's leaf screens and the two games: the live news,
 * the analysts' Q&A, the gold shops' prices, the K-line game's top ten and the user's game
 * holdings. Every answer is computed from the request and the data file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class LeafScreensArea implements StubServer.Area {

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
        } else {
            return false;
        }
        return true;
    }

    /** The items under key, ordered by field (as text), newest or highest first when descending. */
    private JsonArray sorted(String key, String field, boolean descending) {
        List<JsonElement> items = new ArrayList<>();
        server.data.getAsJsonArray(key).forEach(items::add);
        Comparator<JsonElement> order = Comparator.comparing(item -> item.getAsJsonObject().get(field).getAsString());
        items.sort(descending ? order.reversed() : order);
        JsonArray answer = new JsonArray();
        items.forEach(answer::add);
        return answer;
    }
}
