/*
 * Turns a list position into a newsList index by subtracting the adapter's header count, then
 * tells a news row from the footer that follows the last item.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a news row of ColumnNewsListFragment marks it read and opens it; a tap on the footer loads
 * the next page (pages of 30, numbered from 0) unless a load is still running.
 */
class ColumnNewsItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnNewsListFragment fragment;

    ColumnNewsItemClickListener(ColumnNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.newsList == null) {
            return;
        }
        // Example: with the price strip shown, position 1 is index 0, and a tap on the strip gives
        // -1, which matches neither branch.
        int index = position - fragment.adapter.getHeaderCount();
        if (index >= 0 && index < fragment.newsList.size()) {
            Message msg = fragment.handler.obtainMessage(ColumnNewsHandler.MSG_MARK_READ,
                    fragment.newsList.get(index).getNewsID());
            fragment.handler.sendMessage(msg);
            fragment.openNewsDetail(fragment.newsList, index);
        } else if (index == fragment.newsList.size() && index > 0
                && fragment.progressBar.getVisibility() != View.VISIBLE) {
            // Integer division gives the next page: 30 loaded items ask for page "1"; index > 0
            // keeps an empty list from paging.
            String page = String.valueOf(fragment.newsList.size() / 30);
            if (fragment.excode != null) {
                fragment.loadHqNews(fragment.excode, fragment.code, fragment.newsCategory, page);
            } else {
                fragment.loadNews(fragment.oid, fragment.newsColumn, page);
            }
        }
    }
}
