/*
 * Supplies RemoteListA with a title, the gold shop list URL and a two-cell row for each JSON item:
 * the shop's name, and its price followed by the unit 元/克.
 */
package com.fx678.shenyin5.finace.a1003.ui;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.RemoteListA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金店金价: each gold shop's gold price per gram.
 */
public class GoldShopListA extends RemoteListA {

    @Override
    protected int getTitleId() {
        return R.string.gold_shop_title;
    }

    @Override
    protected String getUrl() {
        return "http://quotes.example/api/16/goldshop/list.php";
    }

    @Override
    protected String[] toRow(JSONObject item) throws JSONException {
        // getString throws JSONException when name or price is missing.
        return new String[]{item.getString("name"), item.getString("price") + " 元/克"};
    }
}
