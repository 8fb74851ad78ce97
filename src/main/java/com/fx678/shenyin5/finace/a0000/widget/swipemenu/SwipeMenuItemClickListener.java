/*
 * SwipeMenuListView calls this after closing the menu and ignores the returned value.
 */
package com.fx678.shenyin5.finace.a0000.widget.swipemenu;

/**
 * Told which item (index) of the swipe menu of row position was tapped.
 */
public interface SwipeMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
