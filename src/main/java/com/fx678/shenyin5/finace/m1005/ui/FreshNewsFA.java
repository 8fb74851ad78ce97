package com.fx678.shenyin5.finace.m1005.ui;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.RemoteListA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播: the live news messages, newest first.
 */
public class FreshNewsFA extends RemoteListA {

    @Override
    protected int getTitleId() {
        return R.string.live_title;
    }

    @Override
    protected String getUrl() {
        return "http://quotes.example/api/16/live/list.php";
    }

    @Override
    protected String[] toRow(JSONObject item) throws JSONException {
        return new String[]{item.getString("content"), item.getString("time")};
    }
}
