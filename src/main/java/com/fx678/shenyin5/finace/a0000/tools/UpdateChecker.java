/*
 * Fetches the release JSON with a Volley string request and compares its version code with
 * AppInfo's getVersionCode. This one object is the response listener, the error listener and the
 * dialog-button listener, and it keeps the context, the user flag and the download URL in fields
 * between those callbacks. checkUpdate must run before any callback, since it is what sets those
 * fields.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Asks the update server for the newest release and offers it when its version code is above the
 * app's. A silent check (userInitiated false) says nothing when there is no update or the check
 * fails.
 */
public class UpdateChecker implements Response.Listener<String>, Response.ErrorListener,
        DialogInterface.OnClickListener {

    static final String UPDATE_URL = "http://data.finance.example/update/app_update.html";

    private Context context;
    private boolean userInitiated;
    private String downloadUrl;

    public void checkUpdate(Context context, boolean userInitiated) {
        this.context = context;
        this.userInitiated = userInitiated;
        // Each call makes a new request queue; Volley delivers the result on the main thread,
        // where the dialog and the toasts are shown.
        Volley.newRequestQueue(context).add(new StringRequest(UPDATE_URL, this, this));
    }

    /**
     * {"data":{"versionCode":..,"versionName":..,"url":..,"content":..}}
     */
    @Override
    public void onResponse(String response) {
        JsonObject release;
        try {
            release = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("data");
            // Equal codes count as up to date: a server code of 12 against an app code of 12
            // offers nothing.
            if (release.get("versionCode").getAsInt() <= new AppInfo().getVersionCode()) {
                if (userInitiated) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (RuntimeException e) {
            onErrorResponse(new VolleyError(e));
            return;
        }
        // Kept for onClick, which runs only after the dialog's update button is tapped.
        downloadUrl = release.get("url").getAsString();
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + release.get("versionName").getAsString())
                .setMessage(release.get("content").getAsString())
                .setPositiveButton("立即更新", this)
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Both request failures and parse failures end here; a silent check shows nothing.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (userInitiated) {
            Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The offer's update button: the download opens in the browser.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
