/*
 * Runs when a row's cancel link is tapped: it copies that order's fields from fragment.orders,
 * then shows a two-item dialog. Picking the first item makes CancelDialogListener call
 * confirmCancel, which hands the saved fields to OpenOrdersFragment.startCancelTask; the second
 * item does nothing. The fields are read at tap time, so the request uses whatever order sits at
 * the position then.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;

// 单击“撤销”链接后，执行的操作
class CancelOrderClickListener implements View.OnClickListener {

	final OpenOrdersFragment fragment;
	/**
	 * Index into fragment.orders, fixed when the row view was bound.
	 */
	private int position;
	private Intent intent;

	public CancelOrderClickListener(OpenOrdersFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	private String code;
	private String units;
	private String limitPrice;
	private String buySell;
	private String ticketId;
	private String stopLoss;// 止损单价
	private String takeProfit;// 止盈

	@Override
	public void onClick(View v) {

		// Order matters: index 0 is the choice that CancelDialogListener acts on.
		String[] items = new String[] { "撤销指价单", "取消" };

		this.intent = new Intent(fragment.getActivity(), TCloseOrderA.class);
		this.code = fragment.orders.get(position).get("code");// 品种代码
		this.intent.putExtra("code", code);
		this.intent.putExtra("token", fragment.token);// 取得用户token
		this.intent.putExtra("username", fragment.username);

		this.buySell = fragment.orders.get(position).get("buysell");
		this.intent.putExtra("buysell", buySell);// 买入、卖出

		this.units = fragment.orders.get(position).get("units");
		// Units go through DecimalFormats.INTEGER and back to int, so "2.00" is sent as "2". The
		// value must be numeric.
		int iUnits = Integer.parseInt(DecimalFormats.INTEGER.format(Double
						.parseDouble(units)));
		this.units = "" + iUnits;
		this.intent.putExtra("units", units);// 手数

		this.ticketId = fragment.orders.get(position).get("ticketid");
		this.intent.putExtra("ticketid", ticketId);// 单号

		this.stopLoss = fragment.orders.get(position).get("sl");
		this.takeProfit = fragment.orders.get(position).get("tp");
		this.limitPrice = fragment.orders.get(position).get("limitprice");

		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setIcon(R.drawable.black_white_question_mark);
		builder.setItems(items, new CancelDialogListener(this)).show();
	}

	// 请求撤单服务
	final void confirmCancel() {
		// Sends "Cancelled" as the command with the values onClick saved; it must come after
		// onClick, since before that the fields are null.
		fragment.startCancelTask("Cancelled", this.code, this.units,

		this.limitPrice,

		this.buySell, this.ticketId, fragment.username, fragment.token);

	}
}
