/*
 * Every account method passes its form fields to call, which posts them and maps the JSON answer
 * onto ApiResult with Gson. Network and parse failures turn into an empty ApiResult instead of an
 * exception, so callers test getCode against "0". logout skips Gson and gives back the raw text,
 * and login also fetches the avatar after a good answer.
 */
package com.fx678.shenyin5.finace.mxxxx.api;

import android.content.Context;

import com.fx678.shenyin5.finace.a0000.tools.ImageUtils;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The account server's HTTP client. Each call blocks, so the account tasks make it off the UI
 * thread. A call that reaches no server returns an ApiResult without code or message.
 */
public class UserApi {

    static final String BASE_URL = "http://user.finance-app.example/api/user/";

    /** A good login also fetches the account's avatar to the local avatar file. */
    public ApiResult login(Context context, String username, String password, String appVersion) {
        ApiResult result = call("login.php", "username", username, "password", password, "version", appVersion);
        // "0".equals keeps this null-safe for the empty result of a failed call; the avatar is
        // fetched only when it is a URL, not the no-avatar "0".
        if ("0".equals(result.getCode()) && !"0".equals(result.getData().getAvatar())) {
            ImageUtils.downloadToFile(context, result.getData().getAvatar(), LoginChecker.getAvatarPath(context));
        }
        return result;
    }

    public ApiResult changeName(String token, String userId, String name, String appVersion) {
        return call("change_name.php", "token", token, "user_id", userId, "name", name, "version", appVersion);
    }

    public ApiResult changePassword(String token, String userId, String newPassword, String appVersion) {
        return call("change_password.php", "token", token, "user_id", userId, "password", newPassword,
                "version", appVersion);
    }

    public ApiResult requestFindPasswordCode(String phone, String appVersion) {
        return call("find_password_code.php", "phone", phone, "version", appVersion);
    }

    public ApiResult resetPassword(String phone, String code, String appVersion) {
        return call("find_password.php", "phone", phone, "code", code, "version", appVersion);
    }

    public ApiResult requestRegisterCode(String phone, String appVersion) {
        return call("register_code.php", "phone", phone, "version", appVersion);
    }

    public ApiResult register(String phone, String password, String code, String appVersion) {
        return call("register.php", "phone", phone, "password", password, "code", code, "version", appVersion);
    }

    /** Ends the session on the server; the answer's text, or null when no server answered. */
    public String logout(String userId, String token, String appVersion) {
        try {
            return post("logout.php", "user_id", userId, "token", token, "version", appVersion);
        } catch (IOException e) {
            return null;
        }
    }

    private ApiResult call(String path, String... params) {
        try {
            // Gson gives null for an empty body, which then becomes an empty ApiResult just like a
            // failure.
            ApiResult result = new Gson().fromJson(post(path, params), ApiResult.class);
            return result != null ? result : new ApiResult();
        } catch (IOException | JsonParseException e) {
            return new ApiResult();
        }
    }

    /** POSTs params, given as name, value, name, value..., as a form, and returns the answer. */
    private static String post(String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        // params must come in pairs; an odd count reads past the end. Names go in as they are,
        // values are URL-encoded and null becomes empty, e.g. ("a", "x y", "b", null) gives
        // "a=x+y&b=".
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        try {
            // Ten seconds each to connect and to read; a timeout is an IOException, so call
            // returns an empty ApiResult.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Writing a body makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // For an HTTP error status getInputStream throws, so a server error page also ends up
            // as a failed call.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // disconnect runs in finally, so the connection is released even when writing or
            // reading throws.
            connection.disconnect();
        }
    }
}
