package com.fx678.shenyin5.finace.trading.closeorder;

import android.widget.TextView;

/**
 * Caches a detail row's views through the view tag.
 */
class ChildViewHolder {
	TextView stopLossView;// 止损
	TextView unitsView;// 手数
	TextView directionView;// 买卖方向
	TextView priceView;
	TextView timeView;
	TextView ticketView;// 单号
	TextView takeProfitView;// 止盈
	TextView marginView;// 冻结保证金
	TextView commissionView;// 冻结手续费

	ChildViewHolder(OpenOrdersFragment fragment) {
		this.fragment = fragment;
	}

	final OpenOrdersFragment fragment;
}
