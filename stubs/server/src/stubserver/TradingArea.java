/*
 * Stand-in for the trade server that the app's TradingClient talks to (paths /trade/...), and for
 * the traders' ranking that the quotes API serves. It keeps real state: trading accounts (seeded
 * from data.json "trade_accounts", more made by register), sessions whose tokens expire when no
 * heartbeat comes, instruments whose prices move ("trade_instruments"), open positions, pending
 * limit orders (stop-loss / take-profit on a position) and closed orders. Every answer is
 * computed from the request and that state; refusals use the codes the app's ErrorMessages knows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class TradingArea implements StubServer.Area {

    /** A session ends when no heartbeat (or login) came for this long. Tests may shorten it. */
    public static long sessionMillis = 60000;

    static final String MARKET = "hhdz";
    static final double BALANCE = 100000;
    static final int MAX_ORDERS = 20;
    /** How far, in ticks, an order's price may be from the server's price. */
    static final int MAX_SLIPPAGE = 200;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final Random random = new Random(678);
    private int nextTicket = 300001;

    TradingArea(StubServer server) {
        for (JsonElement element : array(server, "trade_instruments")) {
            JsonObject item = element.getAsJsonObject();
            Instrument instrument = new Instrument();
            instrument.code = item.get("code").getAsString();
            instrument.name = item.get("name").getAsString();
            instrument.decimals = item.get("decimals").getAsInt();
            instrument.tick = Math.pow(10, -instrument.decimals);
            instrument.bid = item.get("bid").getAsDouble();
            instrument.spread = item.get("spread").getAsDouble();
            instrument.contract = item.get("contract").getAsDouble();
            instrument.margin = item.get("margin").getAsDouble();
            instrument.commission = item.get("commission").getAsDouble();
            instrument.limitPoint = item.get("limitpoint").getAsDouble();
            instrument.high = instrument.low = instrument.bid;
            instrument.moved = System.currentTimeMillis();
            instruments.put(instrument.code, instrument);
        }
        for (JsonElement element : array(server, "trade_accounts")) {
            JsonObject item = element.getAsJsonObject();
            Account account = new Account(item.get("user").getAsString(), item.get("password").getAsString());
            account.realname = item.get("realname").getAsString();
            account.img = item.get("img").getAsString();
            account.appUser = item.has("app_user") ? item.get("app_user").getAsString() : null;
            for (JsonElement closed : item.getAsJsonArray("closed")) {
                JsonObject c = closed.getAsJsonObject();
                Position position = new Position(ticket(), c.get("code").getAsString(), c.get("buysell").getAsString(),
                        c.get("units").getAsInt(), c.get("openprice").getAsDouble(), c.get("opentime").getAsString());
                closeAt(account, position, c.get("closeprice").getAsDouble(), c.get("closetime").getAsString());
            }
            accounts.put(account.user, account);
        }
    }

    @Override
    public synchronized boolean handle(String path, Map<String, String> query, HttpExchange exchange)
            throws IOException, StubServer.HttpError {
        String answer;
        if (path.equals("/ranking/list.php")) {
            StubServer.sendJson(exchange, ranking(query.get("start"), query.get("end")));
            return true;
        } else if (!path.startsWith("/trade/")) {
            return false;
        }
        move();
        if (!MARKET.equals(query.get("market"))) {
            answer = "-1021";
        } else if (path.equals("/trade/login")) {
            answer = login(query.get("user"), query.get("pwd"));
        } else if (path.equals("/trade/register")) {
            answer = register(query.get("user"), query.get("pwd")).toString();
        } else if (path.equals("/trade/findpassword")) {
            answer = findPassword(query.get("user"), query.get("pwd")).toString();
        } else if (path.equals("/trade/heartbeat")) {
            answer = heartbeat(query.get("user"), query.get("token"));
        } else if (path.equals("/trade/userdata")) {
            answer = userData(query.get("user"));
        } else if (path.equals("/trade/prices")) {
            answer = prices();
        } else if (path.equals("/trade/orders")) {
            answer = orders(query.get("user"), query.get("type"));
        } else if (path.equals("/trade/order")) {
            answer = order(query);
        } else {
            throw new StubServer.HttpError(404, "no endpoint " + path);
        }
        StubServer.send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private String login(String user, String password) {
        Account account = accounts.get(user);
        if (user == null || password == null) {
            return "-1021";
        } else if (account == null) {
            return "-1033";
        } else if (!account.password.equals(password)) {
            return "-1032";
        }
        Session live = liveSession(user);
        if (live != null) {
            return "Account is OnLine.";
        }
        Session session = new Session(user);
        sessions.put(session.token, session);
        return "OK:" + session.token;
    }

    /** A new trading account for the app user, or the one that user already has. */
    private JsonObject register(String appUser, String appPassword) {
        if (empty(appUser) || empty(appPassword)) {
            return saveAnswer("1", "请先登录", null);
        }
        Account account = accountOf(appUser);
        if (account != null) {
            return saveAnswer("1", "您已申请过交易账户，请找回密码", null);
        }
        account = new Account("T" + (accounts.size() + 10001), String.format("%06d", random.nextInt(1000000)));
        account.appUser = appUser;
        account.appPassword = appPassword;
        account.realname = appUser;
        account.img = "";
        accounts.put(account.user, account);
        return saveAnswer("0", "申请成功", account);
    }

    private JsonObject findPassword(String appUser, String appPassword) {
        Account account = accountOf(appUser);
        if (account == null || empty(appPassword) || !appPassword.equals(account.appPassword)) {
            return saveAnswer("1", "没有找到您的交易账户", null);
        }
        return saveAnswer("0", "找回成功", account);
    }

    private String heartbeat(String user, String token) {
        String refused = refusal(user, token);
        if (refused != null) {
            return refused;
        }
        sessions.get(token).seen = System.currentTimeMillis();
        return "OK";
    }

    /** balance|equity|used margin|free margin|floating P/L|closed P/L|commission|open positions */
    private String userData(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            return "-1033";
        }
        double floating = 0;
        double margin = 0;
        for (Position position : account.positions.values()) {
            floating += floatPl(position);
            margin += usedMargin(position);
        }
        double equity = account.balance + floating;
        return join(money(account.balance), money(equity), money(margin), money(equity - margin), money(floating),
                money(account.closedPl), money(account.commission), String.valueOf(account.positions.size()));
    }

    /** code|name|time|buy (ask)|sell (bid)|high|low|decimals|limit point, one line an instrument. */
    private String prices() {
        StringBuilder lines = new StringBuilder();
        String time = now();
        for (Instrument i : instruments.values()) {
            lines.append(join(i.code, i.name, time, i.format(i.ask()), i.format(i.bid), i.format(i.high + i.spread),
                    i.format(i.low), String.valueOf(i.decimals), i.format(i.limitPoint))).append('\n');
        }
        return lines.toString();
    }

    /** type 1: open positions, 2: pending limit orders, 3: closed orders; or a refusal code. */
    private String orders(String user, String type) {
        Account account = accounts.get(user);
        if (account == null) {
            return "-1033";
        } else if (liveSession(user) == null) {
            return "-1020";
        }
        StringBuilder lines = new StringBuilder();
        if ("1".equals(type)) {
            for (Position p : account.positions.values()) {
                Instrument i = instruments.get(p.code);
                double margin = usedMargin(p);
                lines.append(join(p.id, p.id, p.ticket, "MarketOpen", p.openTime, p.code, p.buySell, p.units + ".0",
                        i.format(p.limitPrice), i.format(p.stopLoss), i.format(p.takeProfit), i.format(p.openPrice),
                        i.format(closingPrice(p)), money(floatPl(p)), money(floatPl(p) / margin * 100), money(margin)));
                lines.append('\n');
            }
        } else if ("2".equals(type)) {
            for (Position p : account.positions.values()) {
                if (p.limitPrice != 0) {
                    Instrument i = instruments.get(p.code);
                    lines.append(join(p.id, p.id, p.ticket, "LimitClose", p.limitTime, p.code,
                            "0".equals(p.buySell) ? "1" : "0", p.units + ".0", i.format(p.limitPrice),
                            i.format(p.stopLoss), i.format(p.takeProfit), money(0), money(i.commission * p.units)));
                    lines.append('\n');
                }
            }
        } else if ("3".equals(type)) {
            for (String line : account.closed) {
                lines.append(line).append('\n');
            }
        } else {
            return "-1026";
        }
        return lines.toString();
    }

    private String order(Map<String, String> q) {
        String refused = refusal(q.get("user"), q.get("token"));
        if (refused != null) {
            return refused;
        }
        Account account = accounts.get(q.get("user"));
        String type = q.get("type");
        String units = q.get("units");
        if (empty(units)) {
            return "-1023";
        } else if (!units.matches("[1-9][0-9]*")) {
            return "-1024";
        } else if (empty(q.get("price"))) {
            return "-1025";
        } else if (!"0".equals(q.get("buysell")) && !"1".equals(q.get("buysell"))) {
            return "-1027";
        }
        Instrument instrument = instruments.get(q.get("code"));
        if (instrument == null) {
            return "-1009";
        }
        double price = number(q.get("price"));
        if (Double.isNaN(price) || Double.isNaN(number(q.get("sl"))) || Double.isNaN(number(q.get("tp")))) {
            return "-1027";
        } else if ("MarketOpen".equals(type)) {
            return open(account, instrument, q.get("buysell"), Integer.parseInt(units), price);
        }
        Position position = account.positions.get(q.get("ticket"));
        if (position == null) {
            return account.closedTickets.contains(q.get("ticket")) ? "-1003" : "-1013";
        } else if (!position.code.equals(instrument.code) || position.buySell.equals(q.get("buysell"))) {
            return "-1013";
        }
        if ("MarketClose".equals(type)) {
            int closing = Integer.parseInt(units);
            if (closing > position.units) {
                return "-1000";
            } else if (Math.abs(price - closingPrice(position)) > MAX_SLIPPAGE * instrument.tick) {
                return "-1011";
            }
            close(account, position, closing, closingPrice(position));
            return "-1018";
        } else if ("LimitClose".equals(type)) {
            return limit(position, instrument, price, number(q.get("sl")), number(q.get("tp")));
        } else if ("Cancelled".equals(type)) {
            if (position.limitPrice == 0) {
                return "-1004";
            }
            position.limitPrice = position.stopLoss = position.takeProfit = 0;
            return "-1018";
        }
        return "-1026";
    }

    private String open(Account account, Instrument instrument, String buySell, int units, double price) {
        double serverPrice = "0".equals(buySell) ? instrument.ask() : instrument.bid;
        if (Math.abs(price - serverPrice) > MAX_SLIPPAGE * instrument.tick) {
            return "-1011";
        } else if (account.positions.size() >= MAX_ORDERS) {
            return "-1005";
        }
        Position position = new Position(ticket(), instrument.code, buySell, units, serverPrice, now());
        double margin = usedMargin(position);
        for (Position p : account.positions.values()) {
            margin += usedMargin(p) - floatPl(p);
        }
        if (margin > account.balance) {
            return "-1008";
        }
        account.positions.put(position.ticket, position);
        return "-1018";
    }

    /**
     * Sets the position's stop-loss and take-profit (0: none) as its pending limit order at price.
     * A stop-loss must lie beyond the current price on the losing side, a take-profit on the
     * winning side; both 0 ends the pending order.
     */
    private String limit(Position position, Instrument instrument, double price, double stopLoss, double takeProfit) {
        if (stopLoss == position.stopLoss && takeProfit == position.takeProfit) {
            return "-1006";
        }
        double now = closingPrice(position);
        boolean buy = "0".equals(position.buySell);
        if ((stopLoss != 0 && (buy ? stopLoss >= now : stopLoss <= now))
                || (takeProfit != 0 && (buy ? takeProfit <= now : takeProfit >= now))) {
            return "-1012";
        }
        position.stopLoss = stopLoss;
        position.takeProfit = takeProfit;
        position.limitPrice = stopLoss == 0 && takeProfit == 0 ? 0 : price;
        position.limitTime = now();
        return "-1018";
    }

    /** Prices take one random step of a tick or two for each half second gone; hit limits close. */
    private void move() {
        long time = System.currentTimeMillis();
        for (Instrument i : instruments.values()) {
            for (; i.moved + 500 <= time; i.moved += 500) {
                i.bid = Math.max(i.tick, i.bid + (random.nextInt(5) - 2) * i.tick);
                i.high = Math.max(i.high, i.bid);
                i.low = Math.min(i.low, i.bid);
            }
        }
        for (Account account : accounts.values()) {
            for (Position p : new ArrayList<>(account.positions.values())) {
                double price = closingPrice(p);
                boolean buy = "0".equals(p.buySell);
                if (p.stopLoss != 0 && (buy ? price <= p.stopLoss : price >= p.stopLoss)) {
                    close(account, p, p.units, p.stopLoss);
                } else if (p.takeProfit != 0 && (buy ? price >= p.takeProfit : price <= p.takeProfit)) {
                    close(account, p, p.units, p.takeProfit);
                }
            }
        }
    }

    private void close(Account account, Position position, int units, double price) {
        Position closed = position;
        if (units < position.units) {
            closed = new Position(position.ticket, position.code, position.buySell, units, position.openPrice,
                    position.openTime);
            position.units -= units;
        } else {
            account.positions.remove(position.ticket);
        }
        closeAt(account, closed, price, now());
    }

    /** code|P/L|side|units|close price|close time|ticket|commission, newest first. */
    private void closeAt(Account account, Position p, double price, String time) {
        Instrument i = instruments.get(p.code);
        double pl = plAt(p, price);
        double commission = i.commission * p.units;
        account.balance += pl - commission;
        account.closedPl += pl;
        account.commission += commission;
        account.closedTickets.add(p.ticket);
        account.closed.add(0, join(p.code, money(pl), p.buySell, String.valueOf(p.units), i.format(price), time,
                p.ticket, money(commission)));
    }

    /** Traders by their profit on orders closed from start to end (dates yyyy-MM-dd), in %. */
    private JsonObject ranking(String start, String end) {
        List<Object[]> rows = new ArrayList<>();
        for (Account account : accounts.values()) {
            double profit = 0;
            for (String line : account.closed) {
                String[] f = line.split("\\|");
                String day = f[5].substring(0, 10);
                if ((start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0)) {
                    profit += Double.parseDouble(f[1]) - Double.parseDouble(f[7]);
                }
            }
            rows.add(new Object[]{profit / BALANCE * 100, account});
        }
        rows.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
        JsonArray data = new JsonArray();
        for (Object[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("realname", ((Account) row[1]).realname);
            item.addProperty("totalprofit", String.format(Locale.US, "%.2f", (Double) row[0]));
            item.addProperty("img", ((Account) row[1]).img);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    /** Null when the token names a live session of the user, else the code that refuses it. */
    private String refusal(String user, String token) {
        if (empty(token)) {
            return "-1028";
        }
        Session session = sessions.get(token);
        if (session == null || !session.user.equals(user)) {
            return "-1022";
        } else if (System.currentTimeMillis() - session.seen > sessionMillis) {
            sessions.remove(token);
            return "-1019";
        }
        return null;
    }

    private Session liveSession(String user) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session session = it.next();
            if (System.currentTimeMillis() - session.seen > sessionMillis) {
                it.remove();
            } else if (session.user.equals(user)) {
                return session;
            }
        }
        return null;
    }

    private Account accountOf(String appUser) {
        for (Account account : accounts.values()) {
            if (appUser != null && appUser.equals(account.appUser)) {
                return account;
            }
        }
        return null;
    }

    private double closingPrice(Position p) {
        Instrument i = instruments.get(p.code);
        return "0".equals(p.buySell) ? i.bid : i.ask();
    }

    private double floatPl(Position p) {
        return plAt(p, closingPrice(p));
    }

    private double plAt(Position p, double price) {
        double move = "0".equals(p.buySell) ? price - p.openPrice : p.openPrice - price;
        return move * p.units * instruments.get(p.code).contract;
    }

    private double usedMargin(Position p) {
        return instruments.get(p.code).margin * p.units;
    }

    private String ticket() {
        return String.valueOf(nextTicket++);
    }

    private static JsonObject saveAnswer(String code, String msg, Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("trade_user", account == null ? "" : account.user);
        answer.addProperty("trade_password", account == null ? "" : account.password);
        return answer;
    }

    /** The data file's array key, empty when the file has none. */
    private static JsonArray array(StubServer server, String key) {
        return server.data.has(key) ? server.data.getAsJsonArray(key) : new JsonArray();
    }

    /** The number text stands for; NaN when it is none. */
    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String join(String... fields) {
        return String.join("|", fields);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static class Instrument {
        String code;
        String name;
        int decimals;
        double tick;
        double bid;
        double spread;
        double high;
        double low;
        double contract;
        double margin;
        double commission;
        double limitPoint;
        long moved;

        double ask() {
            return bid + spread;
        }

        String format(double value) {
            return String.format(Locale.US, "%." + decimals + "f", value);
        }
    }

    static class Account {
        final String user;
        final String password;
        String realname;
        String img;
        String appUser;
        String appPassword;
        double balance = BALANCE;
        double closedPl;
        double commission;
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<String> closed = new ArrayList<>();
        final List<String> closedTickets = new ArrayList<>();

        Account(String user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    static class Position {
        final String ticket;
        final String id;
        final String code;
        final String buySell;
        int units;
        final double openPrice;
        final String openTime;
        double stopLoss;
        double takeProfit;
        double limitPrice;
        String limitTime = "";

        Position(String ticket, String code, String buySell, int units, double openPrice, String openTime) {
            this.ticket = ticket;
            this.id = ticket.substring(2);
            this.code = code;
            this.buySell = buySell;
            this.units = units;
            this.openPrice = openPrice;
            this.openTime = openTime;
        }
    }

    static class Session {
        final String user;
        final String token = UUID.randomUUID().toString().replace("-", "");
        long seen = System.currentTimeMillis();

        Session(String user) {
            this.user = user;
        }
    }
}
