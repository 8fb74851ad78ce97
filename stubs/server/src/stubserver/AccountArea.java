/*
 * Stand-in for the app's account server (UserApi's calls), its image upload server and the
 * avatar's modify call: registered users, their sessions and the SMS codes sent are kept as real
 * state. An SMS is not sent anywhere: the last code for each phone stays readable (sentCode).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountArea implements StubServer.Area {

    static final String USER_PATH = "/api/user/";
    static final String UPLOAD_PATH = "/upload.php";
    static final String IMAGE_PATH = "/uploads/";
    private static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 2001;

    AccountArea(StubServer server) {
        if (server.data.has("accounts")) {
            for (JsonElement user : server.data.getAsJsonArray("accounts")) {
                users.put(user.getAsJsonObject().get("username").getAsString(), user.getAsJsonObject());
            }
        }
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String sentCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    @Override
    public synchronized boolean handle(String path, Map<String, String> query, HttpExchange exchange)
            throws IOException, StubServer.HttpError {
        if (path.equals(UPLOAD_PATH)) {
            String savePath = query.get("folder") + "/" + UUID.randomUUID() + ".jpg";
            uploads.put(savePath, readBody(exchange));
            JsonObject data = new JsonObject();
            data.addProperty("path", savePath);
            StubServer.sendJson(exchange, answer("0", "上传成功", data));
        } else if (path.startsWith(IMAGE_PATH)) {
            byte[] image = uploads.get(path.substring(IMAGE_PATH.length()));
            if (image == null) {
                throw new StubServer.HttpError(404, "no image " + path);
            }
            StubServer.send(exchange, 200, "image/jpeg", image);
        } else if (path.startsWith(USER_PATH)) {
            Map<String, String> form = StubServer.parseQuery(new String(readBody(exchange), StandardCharsets.UTF_8));
            form.putAll(query);
            StubServer.sendJson(exchange, userCall(path.substring(USER_PATH.length()), form));
        } else {
            return false;
        }
        return true;
    }

    private JsonObject userCall(String call, Map<String, String> form) throws StubServer.HttpError {
        String phone = form.get("phone");
        switch (call) {
            case "login.php": {
                JsonObject user = users.get(form.get("username"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    return answer("1", "用户名或密码错误", null);
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.get("user_id").getAsString());
                JsonObject data = new JsonObject();
                for (String field : new String[]{"name", "user_id", "avatar"}) {
                    data.add(field, user.get(field));
                }
                data.addProperty("token", token);
                return answer("0", "登录成功", data);
            }
            case "register_code.php":
            case "find_password_code.php": {
                boolean registering = call.equals("register_code.php");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return answer("1", "手机号错误", null);
                } else if (registering == users.containsKey(phone)) {
                    return answer("1", registering ? "该手机号已注册" : "该手机号未注册", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
                return answer("0", "验证码已发送", null);
            }
            case "register.php": {
                if (users.containsKey(phone)) {
                    return answer("1", "该手机号已注册", null);
                } else if (!useCode(phone, form.get("code"))) {
                    return answer("1", "验证码错误或已过期", null);
                }
                JsonObject user = new JsonObject();
                user.addProperty("username", phone);
                user.addProperty("password", form.get("password"));
                user.addProperty("name", phone);
                user.addProperty("user_id", String.valueOf(nextUserId++));
                user.addProperty("avatar", "0");
                users.put(phone, user);
                return answer("0", "注册成功", null);
            }
            case "find_password.php": {
                if (!users.containsKey(phone) || !useCode(phone, form.get("code"))) {
                    return answer("1", "验证码错误或已过期", null);
                }
                JsonObject data = new JsonObject();
                data.add("password", users.get(phone).get("password"));
                return answer("0", "密码已找回", data);
            }
            case "change_name.php":
            case "change_password.php": {
                JsonObject user = sessionUser(form);
                String field = call.equals("change_name.php") ? "name" : "password";
                String value = form.get(field);
                if (user == null) {
                    return answer("2", "登录已失效，请重新登录", null);
                } else if (value == null || value.isEmpty()) {
                    return answer("1", "不能为空", null);
                }
                user.addProperty(field, value);
                JsonObject data = new JsonObject();
                data.addProperty(field, value);
                return answer("0", "修改成功", data);
            }
            case "modify_avatar.php": {
                JsonObject user = sessionUser(form);
                String savePath = form.get("save_path");
                if (!StubServer.md5(form.get("user_id") + savePath + form.get("token") + form.get("version"))
                        .equals(form.get("sign"))) {
                    throw new StubServer.HttpError(403, "bad sign");
                }
                if (user == null) {
                    return answer("2", "登录已失效，请重新登录", null);
                } else if (!uploads.containsKey(savePath)) {
                    return answer("1", "图片不存在", null);
                }
                user.addProperty("avatar", "http://upload.finance-app.example" + IMAGE_PATH + savePath);
                JsonObject data = new JsonObject();
                data.add("avatar", user.get("avatar"));
                return answer("0", "头像修改成功", data);
            }
            case "logout.php":
                if (sessionUser(form) == null) {
                    return answer("2", "登录已失效", null);
                }
                sessions.remove(form.get("token"));
                return answer("0", "已退出", null);
            default:
                throw new StubServer.HttpError(404, "no endpoint " + USER_PATH + call);
        }
    }

    /** The user whose session token and user_id the request carries, or null. */
    JsonObject sessionUser(Map<String, String> form) {
        String userId = sessions.get(form.get("token"));
        if (userId == null || !userId.equals(form.get("user_id"))) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (user.get("user_id").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** True when code is the last one sent to phone and still fresh; a code is good once. */
    private boolean useCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MILLIS) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static JsonObject answer(String code, String message, JsonObject data) {
        JsonObject answer = data == null ? new JsonObject() : StubServer.wrap(data);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toByteArray();
    }
}
