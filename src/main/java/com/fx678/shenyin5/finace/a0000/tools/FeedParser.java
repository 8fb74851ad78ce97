/*
 * Turns JSON text from the home feed into NewsList and NewsHeader with one Gson instance.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;

import com.fx678.shenyin5.finace.a1005.model.NewsHeader;
import com.fx678.shenyin5.finace.a1005.model.NewsList;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the home feed's answers into their models.
 */
public class FeedParser {

    private final Gson gson = new Gson();

    /**
     * The page in json, or null when json is missing or holds no page.
     */
    public NewsList loadPage(Context context, String json) {
        try {
            NewsList page = gson.fromJson(json, NewsList.class);
            // A page that parses but has no items list also counts as none.
            return page != null && page.items != null ? page : null;
        } catch (JsonParseException e) {
            // Malformed JSON gives null instead of an exception.
            return null;
        }
    }

    public NewsHeader loadInfo(String json) {
        // No catch here: null or empty json gives null, and malformed json throws a
        // JsonParseException to the caller.
        return gson.fromJson(json, NewsHeader.class);
    }
}
