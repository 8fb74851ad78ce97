package com.fx678.shenyin5.finace.trading.closeorder;

import android.widget.TextView;

// Cache for quick data access
class GroupViewHolder {
	/**
	 * Caches the summary row's views, cancel link included, for rows that get reused.
	 */
	final OpenOrdersFragment fragment;
	TextView codeView;// 品种名称
	TextView unitsView;// 手数

	TextView directionView;// 买卖方向
	TextView priceView;
	TextView cancelButton;

	GroupViewHolder(OpenOrdersFragment fragment) {
		this.fragment = fragment;
	}
}
