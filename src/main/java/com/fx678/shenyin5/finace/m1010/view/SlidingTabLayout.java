/*
 * Keeps a row of title TextViews in step with a ViewPager. setViewPager builds one title per
 * adapter page and installs the pager's page-change listener. markSelected colours the titles and
 * scrolls to the current one. Selection and scroll-state changes are passed on to the listener
 * given to setOnPageChangeListener, but scroll offsets are not. Call setViewPager after
 * pager.setAdapter, because that is the only time titles are read.
 */
package com.fx678.shenyin5.finace.m1010.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tab titles over a ViewPager: one title a page, tapping a title shows its page, and the
 * selected page's title is marked and scrolled to titleOffset from the left.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private boolean nightMode;
    private int titleOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // The single child a HorizontalScrollView allows; the titles go into this strip, which
        // grows as wide as they need.
        addView(strip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Recolours at once: the selected title is red by day and yellow by night, and the others
        // are dark grey or light grey.
        markSelected();
    }

    public void setTitleOffset(int titleOffset) {
        this.titleOffset = titleOffset;
    }

    /** Called when the pager's page changes, after the strip has followed it. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /** Builds one title a page of the pager's adapter. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels; for example, at density 2.0 the title gets 24 px left and
            // right and 12 px top and bottom.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad / 2, pad, pad / 2);
            final int page = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            strip.addView(title);
        }
        // This replaces any listener already set on the pager, so callers register theirs through
        // setOnPageChangeListener instead.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected();
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        markSelected();
    }

    /** Shows the page; the listener hears of it even when it is already shown. */
    public void setCurrentItem(int item) {
        // Moving the pager fires onPageSelected, which updates the strip and tells the listener.
        // When the item is already current, or no pager is set, the listener is told directly.
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        } else if (pageListener != null) {
            pageListener.onPageSelected(item);
        }
        markSelected();
    }

    private void markSelected() {
        // -1 when no pager is set, so no title matches and all are drawn unselected.
        int selected = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = (TextView) strip.getChildAt(i);
            title.setSelected(i == selected);
            if (i == selected) {
                title.setTextColor(nightMode ? Color.YELLOW : Color.RED);
                // Places the title titleOffset pixels from the left edge, never scrolling below 0;
                // for example, left 300 with offset 40 scrolls to 260, and left 20 scrolls to 0.
                scrollTo(Math.max(0, title.getLeft() - titleOffset), 0);
            } else {
                title.setTextColor(nightMode ? Color.LTGRAY : Color.DKGRAY);
            }
        }
    }
}
