/*
 * Plain settings that SwipeMenuListView reads when it builds a row's menu; changes made after the
 * row exists take no effect.
 */
package com.fx678.shenyin5.finace.a0000.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One item of a swipe menu: an icon on a background, width pixels wide.
 */
public class SwipeMenuItem {
    final Context context;
    Drawable background;
    /**
     * In pixels, used as the item's layout width.
     */
    int width;
    /**
     * A drawable resource id, passed to setImageResource.
     */
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
