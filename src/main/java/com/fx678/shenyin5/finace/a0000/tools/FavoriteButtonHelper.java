/*
 * Sets the label and enabled state of the add-to-custom-list button from the stored custom list of
 * one quote set.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.widget.Button;

import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;

/**
 * The add-to-custom-list button: it says whether the code is already in the list.
 */
public class FavoriteButtonHelper {

    public static void updateButton(Context context, Button button, String code) {
        // Uses the "hq" quote set.
        updateButton(context, button, code, "hq");
    }

    /** Shows whether code is in the custom list of the quote set quoteType ("hq" or "flag_yb"). */
    public static void updateButton(Context context, Button button, String code, String quoteType) {
        // A null button is ignored, so callers can pass one their layout may lack.
        if (button != null) {
            // A new store is made on each call, so the button reflects the list as it is now.
            boolean added = new CustomCodeStore(context, quoteType).contains(code);
            button.setText(added ? "已自选" : "+自选");
            // Disabled once added, so the same code cannot be added twice from this button; it
            // changes only on a later call.
            button.setEnabled(!added);
        }
    }
}
