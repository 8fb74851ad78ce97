/*
 * Feeds OpenOrdersFragment's expandable list straight from fragment.orders. Each order is one
 * group row with code, direction, units, price and a cancel link, and it has exactly one child row
 * with its full details. Views are reused through GroupViewHolder and ChildViewHolder, which are
 * kept in the view tag.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.trading.server.PrefStore;

class OrdersAdapter extends BaseExpandableListAdapter {

	final OpenOrdersFragment fragment;

	// 上下文对象
	private Context context;
	private LayoutInflater inflater; // 布局加载器

	// 构造函数
	public OrdersAdapter(OpenOrdersFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null list, before the first refresh, shows no rows.
		return (fragment.orders == null) ? 0 : fragment.orders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one: the detail row holds every field, so childPosition is always 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Needs a non-null ticketid in every order map, or this throws.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// The ticket, not the position, so that an expanded order stays expanded across refreshes.
		return fragment.orders.get(groupPosition).get("ticketid").hashCode();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Unique only within a group, which is enough as each group has one child.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// True only because getGroupId is derived from the ticket, not the row index.
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// A null convertView means a fresh row: inflate it and cache its views in the tag;
		// otherwise reuse the cached ones.
		if (convertView == null) {
			holder = new GroupViewHolder(this.fragment);
			convertView = inflater.inflate(R.layout.a0066_branch_order, null);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.order_code);// 品种
			holder.directionView = (TextView) convertView
					.findViewById(R.id.order_direction);// 买卖方向
			holder.unitsView = (TextView) convertView
					.findViewById(R.id.order_units);// 手数
			holder.priceView = (TextView) convertView
					.findViewById(R.id.order_price);// 价格
			holder.cancelButton = (TextView) convertView
					.findViewById(R.id.cancel);// 操作
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Not focusable, so the list row keeps taking clicks to expand while the link still takes
		// its own click.
		holder.cancelButton.setFocusable(false);
		holder.cancelButton.setClickable(true);
		// A new listener on every bind, since a reused row view may now show a different position.
		holder.cancelButton.setOnClickListener(new CancelOrderClickListener(
				fragment, groupPosition));

		// The label is what PrefStore.getPref returns for the market code and the order's code,
		// not the raw code.
		holder.codeView.setText(PrefStore.getPref(fragment.getActivity(), fragment.marketCode,
				fragment.orders.get(groupPosition).get("code")));

		holder.priceView.setText(fragment.orders.get(groupPosition).get(
				"limitprice"));

		String buysell = fragment.orders.get(groupPosition).get("buysell");
		// Only the text "0" means buy; "1", any other value or null shows 卖.
		String direction = "买";

		// 买入 为 0 卖出为 1
		if ("0".equals(buysell)) {
			direction = "买";
		} else {
			direction = "卖";
		}
		holder.directionView.setText(direction);

		String units = fragment.orders.get(groupPosition).get("units");
		// Units text must parse as a double or this throws; it is shown as a whole number.
		int iUnits = Integer.parseInt(DecimalFormats.INTEGER.format(Double
						.parseDouble(units)));
		units = "" + iUnits;

		holder.unitsView.setText(units);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// Same reuse scheme as the group row, with ChildViewHolder.
		if (convertView == null) {
			holder = new ChildViewHolder(fragment);
			convertView = inflater
					.inflate(R.layout.a0066_branch_item, null);
			holder.stopLossView = (TextView) convertView
					.findViewById(R.id.item_code);// 止损
			holder.ticketView = (TextView) convertView
					.findViewById(R.id.order_ticket_id);// 单号
			holder.takeProfitView = (TextView) convertView
					.findViewById(R.id.take_profit);// 止盈
			holder.directionView = (TextView) convertView
					.findViewById(R.id.order_direction);// 方向
			holder.unitsView = (TextView) convertView
					.findViewById(R.id.units);// 手数
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time);// 时间

			holder.priceView = (TextView) convertView
					.findViewById(R.id.order_price);// 价格
			holder.marginView = (TextView) convertView
					.findViewById(R.id.margin);// 冻结保证金
			holder.commissionView = (TextView) convertView
					.findViewById(R.id.commission);// 冻结手续费

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Detail texts are shown as refreshOrderList stored them, so amounts already carry their
		// TWO_DECIMALS formatting.
		holder.stopLossView.setText(fragment.orders.get(groupPosition).get("sl"));// 止损
		holder.ticketView.setText(fragment.orders.get(groupPosition).get(
				"ticketid"));
		holder.takeProfitView
				.setText(fragment.orders.get(groupPosition).get("tp"));

		holder.timeView.setText(fragment.orders.get(groupPosition)
				.get("opentime"));
		holder.priceView.setText(fragment.orders.get(groupPosition).get(
				"limitprice"));
		holder.marginView.setText(fragment.orders.get(groupPosition).get(
				"frozenmargin"));
		holder.commissionView.setText(fragment.orders.get(groupPosition).get(
				"frozencommission"));

		// Direction and units follow the group row's rules.
		String buysell = fragment.orders.get(groupPosition).get("buysell");
		String direction = "买";

		// 买入 为 0 卖出为 1
		if ("0".equals(buysell)) {
			direction = "买";
		} else {
			direction = "卖";
		}
		holder.directionView.setText(direction);

		String units = fragment.orders.get(groupPosition).get("units");
		int iUnits = Integer.parseInt(DecimalFormats.INTEGER.format(Double
						.parseDouble(units)));
		units = "" + iUnits;

		holder.unitsView.setText(units);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// True so taps on the detail row reach OpenOrdersFragment.onChildClick.
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
