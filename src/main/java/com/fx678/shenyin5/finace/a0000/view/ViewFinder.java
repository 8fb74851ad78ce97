/*
 * Lets callers skip the cast: the type comes from the assignment, and a wrong type throws
 * ClassCastException there.
 */
package com.fx678.shenyin5.finace.a0000.view;

import android.view.View;

/**
 * findViewById that returns the type the caller assigns to.
 */
public class ViewFinder {

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
