/*
 * Field bag for a position group row, the counterpart of PositionChildViewHolder. Its views start
 * null and are assigned and read by other classes in this package.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.widget.TextView;

/**
 * Holds a group row's views; kept as that row view's tag by PositionAdapter.
 */
class PositionGroupViewHolder {
	final PositionFragment fragment;
    TextView nameView;
    TextView directionView;
    TextView unitsView;
    TextView openPriceView;
    TextView lastPriceView;
    TextView floatPlView;
    TextView closeButton;
	PositionGroupViewHolder(PositionFragment fragment) {
		this.fragment = fragment;
		
	}
}
