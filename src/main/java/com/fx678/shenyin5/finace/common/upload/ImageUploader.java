/*
 * Builds an upload URL from type, folder, name and any extra params, and posts the file's bytes to
 * it over HttpURLConnection. The JSON answer becomes one message for the caller's handler.
 * Everything after upload() runs on a new thread, so the handler is the only way results reach the
 * caller. Success and every caught failure each send exactly one message.
 */
package com.fx678.shenyin5.finace.common.upload;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Uploads an image file to the app's upload server on a thread of its own. The result comes back
 * to handler as a message: what UPLOADED with obj the path the server saved the file under, or what
 * FAILED with obj the reason; arg1 is the requestCode given.
 */
public class ImageUploader implements Runnable {

    public static final int UPLOADED = 1;
    public static final int FAILED = 0;
    static final String UPLOAD_URL = "http://upload.finance-app.example/upload.php";

    private final Handler handler;
    private final String fileType;
    private final String folder;
    private final String fileName;
    private final String filePath;
    private final int requestCode;
    private final Map<String, String> params;

    /**
     * fileName null sends the file's own name; params, when not null, go with the request.
     */
    public ImageUploader(Context context, Handler handler, String fileType, String folder, String fileName,
            String filePath, int requestCode, Map<String, String> params) {
        this.handler = handler;
        this.fileType = fileType;
        this.folder = folder;
        // A null fileName takes the last element of filePath, so "/sdcard/a.jpg" is sent as
        // "a.jpg".
        this.fileName = fileName != null ? fileName : new File(filePath).getName();
        this.filePath = filePath;
        this.requestCode = requestCode;
        this.params = params;
    }

    /**
     * Each call starts another thread and another upload of the same file.
     */
    public void upload() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // Only the name and the param values are URL-encoded; type, folder and param keys go
            // into the query as given.
            StringBuilder url = new StringBuilder(UPLOAD_URL).append("?type=").append(fileType)
                    .append("&folder=").append(folder).append("&name=").append(URLEncoder.encode(fileName, "UTF-8"));
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            JsonObject answer = new JsonParser().parse(post(url.toString())).getAsJsonObject();
            // A code of "0" counts as success, and data.path holds the saved path. Any other code
            // sends the server's message instead.
            if ("0".equals(answer.get("code").getAsString())) {
                String savePath = answer.getAsJsonObject("data").get("path").getAsString();
                handler.obtainMessage(UPLOADED, requestCode, 0, savePath).sendToTarget();
            } else {
                handler.obtainMessage(FAILED, requestCode, 0, answer.get("message").getAsString()).sendToTarget();
            }
        } catch (IOException | RuntimeException e) {
            // A missing JSON field or a non-JSON answer throws inside the try, so it also ends as
            // FAILED. The exception's message is sent, and it may be null.
            handler.obtainMessage(FAILED, requestCode, 0, e.getMessage()).sendToTarget();
        }
    }

    private String post(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            // The body is the raw file bytes, labelled image/jpeg whatever fileType says.
            connection.setRequestProperty("Content-Type", "image/jpeg");
            try (InputStream in = new FileInputStream(filePath); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            // Read only after the output stream is closed, so the whole file is sent before the
            // answer is awaited.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, body);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        // Stops at end of stream, where read returns -1. The buffer is never empty, so read never
        // returns 0 early.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
