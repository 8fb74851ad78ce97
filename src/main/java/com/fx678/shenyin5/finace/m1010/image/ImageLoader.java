/*
 * A thin wrapper over Glide: it builds one request from the URL with a placeholder, crops it to
 * the view when asked, and loads it into the view.
 */
package com.fx678.shenyin5.finace.m1010.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an ImageView, showing the placeholder until it arrives.
 */
public class ImageLoader {

    public static void display(Context context, String url, ImageView view, int placeholder) {
        // display is load with centerCrop false, so no crop transform is added.
        load(context, url, view, placeholder, false);
    }

    /** With centerCrop, the picture fills the view and is cut to its shape. */
    public static void load(Context context, String url, ImageView view, int placeholder, boolean centerCrop) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeholder);
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(view);
    }
}
