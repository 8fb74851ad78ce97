/*
 * Converts dp to pixels and derives sizes from the current display metrics and the platform's
 * status bar dimension.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.widget.LinearLayout;

public class DensityUtil {

    /**
     * Height of the system status bar in pixels, or 0 where the platform defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; an id of 0 means it does not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** dp in pixels on this screen. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest instead of down: 3 dp at density 1.5 gives 4.5 + 0.5 = 5,
        // not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Full width and a third of it high: the home banner's size, in a LinearLayout. */
    public static LinearLayout.LayoutParams getBannerLayoutParams(Context context) {
        int width = getScreenWidth(context);
        // Integer division: a width of 1080 gives a height of 360, and 1000 gives 333.
        return new LinearLayout.LayoutParams(width, width / 3);
    }
}
