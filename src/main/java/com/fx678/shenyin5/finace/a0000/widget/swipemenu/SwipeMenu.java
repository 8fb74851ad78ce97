/*
 * Holds the menu's items in the order they were added, which is their left-to-right order and the
 * index reported when one is tapped.
 */
package com.fx678.shenyin5.finace.a0000.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that a swipe to the left shows at the end of a row.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
