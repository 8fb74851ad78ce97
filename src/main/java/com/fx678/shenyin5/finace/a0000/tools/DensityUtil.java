package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;

public class DensityUtil {

    /**
     * Height of the system status bar in pixels, or 0 where the platform defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
