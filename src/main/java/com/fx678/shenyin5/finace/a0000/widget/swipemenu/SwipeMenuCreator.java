/*
 * Called once for each newly created row, to add that row's items.
 */
package com.fx678.shenyin5.finace.a0000.widget.swipemenu;

/**
 * Fills the swipe menu of a row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
