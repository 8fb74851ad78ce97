/*
 * The stub server's advert and update endpoints (part of the stand-in for the app's remote
 * servers, see StubServer): the advert list that the splash loads, and the newest release that
 * the update check compares with the app's version. Both come from data.json ("adverts",
 * "releases").
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

class AdvertArea implements StubServer.Area {

    private final StubServer server;

    AdvertArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(String path, Map<String, String> query, HttpExchange exchange) throws IOException {
        if (path.equals("/advert/app_advert_promote.html")) {
            StubServer.sendJson(exchange, StubServer.wrap(server.data.getAsJsonArray("adverts")));
        } else if (path.equals("/update/app_update.html")) {
            StubServer.sendJson(exchange, StubServer.wrap(newestRelease()));
        } else {
            return false;
        }
        return true;
    }

    /** The release with the highest versionCode. */
    private JsonObject newestRelease() {
        JsonObject newest = null;
        for (JsonElement element : server.data.getAsJsonArray("releases")) {
            JsonObject release = element.getAsJsonObject();
            if (newest == null || release.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                newest = release;
            }
        }
        return newest;
    }
}
