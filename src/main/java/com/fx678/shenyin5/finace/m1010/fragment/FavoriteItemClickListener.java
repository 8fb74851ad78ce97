/*
 * Opens the detail screen for a tapped favourite only after checking that the position lies inside
 * the fragment's current list; any exception thrown while opening is printed and swallowed, so the
 * list stays as it was.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteNewsFragment fragment;

    FavoriteItemClickListener(FavoriteNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (fragment.news != null && fragment.news.size() > position && position >= 0) {
                fragment.openDetail(fragment.news, position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
