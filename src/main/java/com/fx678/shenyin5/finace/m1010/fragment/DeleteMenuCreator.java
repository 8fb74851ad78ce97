/*
 * Builds the swipe-out menu for each row of the favourites list: one item with a fixed background
 * colour, a width of 80 passed through DensityUtil.dpToPx, and the ic_delete icon. Because it is
 * the only item added, it sits at index 0, which is the index DeleteMenuItemListener acts on.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.DensityUtil;
import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenu;
import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenuCreator;
import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenuItem;

class DeleteMenuCreator implements SwipeMenuCreator {
    final FavoriteNewsFragment fragment;

    DeleteMenuCreator(FavoriteNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        buildDeleteMenu(menu);
    }


    private void buildDeleteMenu(SwipeMenu menu) {
        // The item is built from the application context and the width from the activity, so the
        // fragment must be attached whenever the menu is created.
        SwipeMenuItem item = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        // set item background
        item.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        item.setWidth(DensityUtil.dpToPx(fragment.getActivity(), 80.0F));
        // set a icon
        item.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(item);
    }
}
