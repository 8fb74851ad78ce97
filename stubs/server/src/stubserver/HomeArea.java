/*
 * The 2015 home's endpoints of the stub server: the news feed in pages, the feed's header and the
 * market newspaper, from the keys home_feed, home_header and market_newspaper of data.json. The
 * feed is home_feed's banners, adverts and special rows, then the news items of column HOME_FEED
 * (newsItems, whose articles the news area serves).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

class HomeArea implements StubServer.Area {

    private final StubServer server;

    HomeArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(String path, Map<String, String> query, HttpExchange exchange)
            throws IOException, StubServer.HttpError {
        if (path.equals("/home2015/news_list.php")) {
            StubServer.sendJson(exchange, feedPage(query.get("sid"), query.get("num")));
        } else if (path.equals("/home2015/news_header.php")) {
            StubServer.sendJson(exchange, server.data.getAsJsonObject("home_header"));
        } else if (path.equals("/home2015/market_newspaper.php")) {
            StubServer.sendJson(exchange, server.data.getAsJsonObject("market_newspaper"));
        } else {
            return false;
        }
        return true;
    }

    /**
     * {title, subtitle, date, content, items}: the num feed items after the one whose id is sid,
     * or from the first when sid is "0". An unknown sid gives no items.
     */
    private JsonObject feedPage(String sid, String num) throws StubServer.HttpError {
        int count;
        try {
            count = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            throw new StubServer.HttpError(400, "bad num " + num);
        }
        JsonObject feed = server.data.getAsJsonObject("home_feed");
        JsonArray all = new JsonArray();
        all.addAll(feed.getAsJsonArray("items"));
        for (JsonElement element : server.data.getAsJsonArray("newsItems")) {
            JsonObject news = element.getAsJsonObject();
            if (news.has("column") && news.get("column").getAsString().equals("HOME_FEED")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", news.get("newsID").getAsString());
                row.addProperty("type", "1");
                row.addProperty("templateType", "1");
                row.add("title", news.get("newsTitle"));
                row.add("time", news.get("newsTime"));
                row.add("imageUrl", news.get("firstColImage"));
                row.add("category", news.get("column"));
                all.add(row);
            }
        }
        int start = "0".equals(sid) ? 0 : all.size();
        for (int i = 0; i < all.size() && start == all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("id").getAsString().equals(sid)) {
                start = i + 1;
            }
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < all.size() && items.size() < count; i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        for (String field : new String[]{"title", "subtitle", "date"}) {
            page.add(field, feed.get(field));
        }
        page.add("content", feed.get("source"));
        page.add("items", items);
        return page;
    }
}
