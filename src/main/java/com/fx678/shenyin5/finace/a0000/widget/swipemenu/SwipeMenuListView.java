/*
 * Wraps the caller's adapter so that every row is a MenuRow holding the adapter's view and a
 * hidden strip of menu items built by the creator. onTouchEvent watches each down and up pair: a
 * mostly horizontal move past the touch slop closes any open menu and, for a leftward move, shows
 * the touched row's strip. At most one row is open, tracked in openRow, and data changes, new
 * swipes and menu taps all close it.
 */
package com.fx678.shenyin5.finace.a0000.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows show a menu (SwipeMenuCreator) when swiped to the left; a swipe to the
 * right or a tap on a menu item closes it again, the tap after telling the
 * SwipeMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener menuListener;
    /**
     * The distance a finger may move and still count as a tap; shorter swipes are ignored.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * Set on each down; it is INVALID_POSITION when the down lands on no row, and then the up does
     * nothing.
     */
    private int downPosition = INVALID_POSITION;
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Because the adapter is wrapped here, getAdapter returns the MenuAdapter rather than the
        // caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // With a slop of 16, a move of 40 px left and 10 px down counts as a swipe; 40 px
                // left and 50 px down does not, because it is more vertical.
                if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    // Children are indexed from the first visible row, so the position is shifted;
                    // a row that has scrolled away gives null and is skipped.
                    View child = getChildAt(downPosition - getFirstVisiblePosition());
                    if (child instanceof MenuRow) {
                        closeMenu();
                        if (dx < 0) {
                            openRow = (MenuRow) child;
                            openRow.menuView.setVisibility(VISIBLE);
                        }
                    }
                    // Cancelling the up stops ListView from also treating the swipe as a click on
                    // the row.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called before another row opens, on data changes and on menu taps, so no two strips are
     * shown at once.
     */
    void closeMenu() {
        if (openRow != null) {
            openRow.menuView.setVisibility(GONE);
            openRow = null;
        }
    }

    /** A row: the adapter's own view, then its menu, hidden until swiped. */
    static class MenuRow extends LinearLayout {
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        /**
         * The adapter's view last placed in this row, passed back to the adapter as convertView.
         */
        View content;
        /**
         * Updated on every bind, so a tap reports the row's current position after recycling.
         */
        int position;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
        }
    }

    class MenuAdapter extends BaseAdapter implements OnClickListener {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Data changes close the open menu, since its row may be rebound to other data, and
            // then pass the change on.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeMenu();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    closeMenu();
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows come from this adapter, so they are always MenuRows of the same view
            // type, and their menu was built when they were created.
            MenuRow row = (MenuRow) convertView;
            if (row == null) {
                row = new MenuRow(getContext());
                // Without a creator the row gets an empty menu, and a swipe shows nothing.
                if (creator != null) {
                    creator.create(row.menu);
                }
                for (SwipeMenuItem item : row.menu.items) {
                    ImageView itemView = new ImageView(getContext());
                    itemView.setBackgroundDrawable(item.background);
                    itemView.setImageResource(item.icon);
                    itemView.setScaleType(ImageView.ScaleType.CENTER);
                    // All items share one listener; onClick finds the row and the index from the
                    // view tree.
                    itemView.setOnClickListener(this);
                    row.menuView.addView(itemView, new LinearLayout.LayoutParams(item.width,
                            LayoutParams.MATCH_PARENT));
                }
            }
            row.position = position;
            View content = adapter.getView(position, row.content, row);
            // When the adapter reused row.content, the row's children are already in place;
            // otherwise the new view replaces them.
            if (content != row.content) {
                row.removeAllViews();
                // A width of 0 with weight 1 gives the content all the width that the shown menu
                // leaves.
                row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                row.addView(row.menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
                row.content = content;
            }
            return row;
        }

        @Override
        public void onClick(View itemView) {
            // The item's parent is menuView, and menuView's parent is the MenuRow.
            MenuRow row = (MenuRow) itemView.getParent().getParent();
            // The child order matches menu.items, because the item views were added in that order.
            int index = row.menuView.indexOfChild(itemView);
            // The menu is closed before the listener runs.
            closeMenu();
            if (menuListener != null) {
                menuListener.onMenuItemClick(row.position, row.menu, index);
            }
        }
    }
}
