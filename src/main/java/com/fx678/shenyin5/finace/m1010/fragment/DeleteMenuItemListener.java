/*
 * Handles taps on the favourites swipe menu: for the item at index 0, it removes the row's news
 * from the favourites store by its news ID and then reloads the list from the store.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenu;
import com.fx678.shenyin5.finace.a0000.widget.swipemenu.SwipeMenuItemClickListener;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;

class DeleteMenuItemListener implements SwipeMenuItemClickListener {
    final FavoriteNewsFragment fragment;

    DeleteMenuItemListener(FavoriteNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position indexes the fragment's current list, so it is read before refreshData
        // replaces that list.
        NewsResponse.News news = fragment.news.get(position);
        switch (index) {
            case 0:
                // 删除
                fragment.store.delete(news.getNewsID());
                fragment.refreshData();
                break;
        }
        return false;
    }
}
