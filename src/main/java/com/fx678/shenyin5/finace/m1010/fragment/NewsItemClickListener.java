/*
 * Handles taps on a NewsListFragment's list: a news row is marked read through the fragment's
 * handler and then opened, and a tap on the footer asks for the next page.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment fragment;

    NewsItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // With the footer added, the footer row's position equals news.size(), and a tap there
            // loads the next page, unless that page is still loading.
            if (fragment.news != null) {
                if (fragment.news.size() > position && position >= 0) {
                    // 标记为已读
                    Message msg = fragment.handler.obtainMessage();
                    msg.what = UiHandler.MSG_MARK_READ;
                    msg.obj = fragment.news.get(position).getNewsID();
                    // The read message is queued before openDetail, so the read mark is requested
                    // even if opening the detail throws.
                    fragment.handler.sendMessage(msg);

                    fragment.openDetail(fragment.news, position);
                } else if (fragment.news.size() > 0 && fragment.news.size() == position
                        && fragment.progressBar.getVisibility() != View.VISIBLE) {
                    // 点击列表底部时加载更多
                    String maxId = fragment.news.get(fragment.news.size() - 1).getNewsID();
                    // The last loaded item's news ID goes to loadNews as maxId for the next page.
                    fragment.loadNews(fragment.oid, fragment.cid, maxId);
                }
            }
        } catch (Exception ex) {
            // Any exception is only printed, and the tap then does nothing more.
            ex.printStackTrace();
        }
    }
}
