/*
 * A ListView that, after normal measuring, replaces its measured height with the sum of all its
 * rows' heights plus the dividers between them. The width from the normal pass is kept. Without an
 * adapter, the normal measurement stands.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class WrapContentListView extends ListView{

	public WrapContentListView(Context context) {
		super(context);
	}

	public WrapContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapContentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	ListAdapter listAdapter = getAdapter();
    	if (listAdapter == null) {
    		return ;
    	}
    	
    	int totalHeight = 0;
    	for (int i = 0; i < listAdapter.getCount(); i++) {
    		View listItem = listAdapter.getView(i, null, this);
    		// A zero spec is UNSPECIFIED, so each row takes its own preferred size; getView gets a
    		// null convertView, so a new row is built for each item on every measure.
    		listItem.measure(0, 0);
    		totalHeight += listItem.getMeasuredHeight();
    	}
    	// For example, three rows of 50 px with a 2 px divider give 150 + 2*2 = 154.
    	setMeasuredDimension(getMeasuredWidth(), totalHeight + getDividerHeight() * (listAdapter.getCount() - 1));
    }
}
