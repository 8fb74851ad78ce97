/*
 * Drives the home screen's timed banner rotation and applies each load-more page to the shared
 * news list, on the looper it was built on. Message 0x111 advances the banner and reposts itself.
 * Message 964 moves home.newsPage into the cached list and sets the footer.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final Tab_Home2015A home;

    BannerHandler(Tab_Home2015A home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x111:
                // 列表在顶部时自动轮播Banner
                try {
                    // Advances only while the list shows its first row; pages wrap modulo 3, e.g.
                    // page 2 goes to 0. Any exception is swallowed so the rescheduling below still
                    // runs.
                    if (home.bannerPager != null && home.listView != null && home.listView.getFirstVisiblePosition() == 0) {
                        int sel = (home.bannerPager.getCurrentItem() + 1) % 3;
                        home.bannerPager.setCurrentItem(sel);

                    }
                } catch (Exception e) {
                }

                if (home.bannerPager != null) {
                    // Reads the page after the advance: a next index of 1 means page 0 is showing
                    // and stays 10 s, while pages 1 and 2 stay 5 s, matching onResume.
                    int sel = (home.bannerPager.getCurrentItem() + 1) % 3;
                    if (sel == 1) {
                        this.sendEmptyMessageDelayed(0x111, 10000);
                    } else {
                        this.sendEmptyMessageDelayed(0x111, 5000);
                    }
                }
                break;
            case 964://加载更多
                if (home.newsPage == null) {
                    home.showFooter("加载失败，点击重试", false);
                    break;
                }

                if (home.cachedItems != null && home.cachedItems.size() > 0) {
                    home.cachedItems.addAll(home.newsPage.items);
                    // A full page of 30 keeps the footer visible; a shorter page, e.g. 12 items,
                    // hides it as the end of the list.
                    if (home.newsPage.items.size() == 30) {
                        home.showFooter("加载更多...", false);
                    } else {
                        home.showFooter("加载更多...", true);
                    }
                } else {
                    // With no cached items the page's own list becomes the cache instead of being
                    // appended.
                    home.cachedItems = home.newsPage.items;
                    home.showFooter("加载更多...", false);
                }
                home.listAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
