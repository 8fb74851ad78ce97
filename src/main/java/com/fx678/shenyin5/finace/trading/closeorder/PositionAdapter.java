/*
 * Expandable-list adapter that shows one group per entry of the fragment's positionRows, with
 * exactly one detail child under each. Each view reads straight from fragment.positionRows by
 * group index, so the adapter keeps no data of its own. It shows new rows once the fragment calls
 * notifyDataSetChanged after refreshRows. Group rows carry a close button wired to a
 * CloseOrderClickListener for that index. Views are recycled through holder objects stored in
 * their tags.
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

class PositionAdapter extends BaseExpandableListAdapter {

    // 上下文
    private Context context;
    // 排布器
    private LayoutInflater inflater;
    final PositionFragment fragment;

    public PositionAdapter(PositionFragment fragment, Context context) {
    	this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        // positionRows stays null until the first refreshRows, so the list shows zero groups
        // instead of throwing.
        return fragment.positionRows == null ? 0 : fragment.positionRows.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each position has a single child row that holds its full details.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The views index positionRows directly, so they do not go through getGroup or getChild.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Uses the ticket id's String hash widened to long. Two tickets whose strings hash equally
        // would share an id.
        return fragment.positionRows.get(groupPosition).get("ticketid").hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are tickets, so expansion state stays with a position across refreshes rather
        // than with the slot index.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PositionGroupViewHolder holder;
        // Inflation and findViewById happen only for a new view. A recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new PositionGroupViewHolder(fragment);
            convertView = inflater.inflate(R.layout.exl_group_position, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.directionView = (TextView) convertView.findViewById(R.id.txt_direction);
            holder.unitsView = (TextView) convertView.findViewById(R.id.txt_units);
            holder.openPriceView = (TextView) convertView.findViewById(R.id.tv_keepprice);
            holder.lastPriceView = (TextView) convertView.findViewById(R.id.tv_lastprice);
            holder.floatPlView = (TextView) convertView.findViewById(R.id.tv_floatpl);
            holder.closeButton = (TextView) convertView.findViewById(R.id.btn_order_close);
            convertView.setTag(holder);
        } else {
            holder = (PositionGroupViewHolder) convertView.getTag();
        }
        // Not focusable so the list row still receives its own clicks; a focusable child inside a
        // list row takes them over.
        holder.closeButton.setFocusable(false);
        holder.closeButton.setClickable(true);
        // A new listener is set on every bind because a recycled view may now show another
        // position. The listener keeps the index and reads positionRows at click time, so it sees
        // whatever row sits at that index then.
        holder.closeButton.setOnClickListener(new CloseOrderClickListener(fragment, groupPosition));

        // The display name is looked up in preferences by market code and instrument code.
        holder.nameView.setText(PrefStore.getPref(fragment.getActivity(), fragment.marketCode, fragment.positionRows.get(groupPosition).get("code")));
        holder.openPriceView.setText(fragment.positionRows.get(groupPosition).get("keepprice"));
        holder.lastPriceView.setText(fragment.positionRows.get(groupPosition).get("lastprice"));
        holder.floatPlView.setText(fragment.positionRows.get(groupPosition).get("floatpl"));
        // "0" shows 买 and any other value shows 卖.
        String buySell = "0".equals(fragment.positionRows.get(groupPosition).get("buysell")) ? "买" : "卖";
        holder.directionView.setText(buySell);
        String units = fragment.positionRows.get(groupPosition).get("units");
        // Uses the same integer normalisation as the close dialog, so both show the same unit
        // count.
        units = "" + Integer.parseInt(DecimalFormats.INTEGER.format(Double.parseDouble(units)));
        holder.unitsView.setText(units);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionChildViewHolder holder;
        if (convertView == null) {
            holder = new PositionChildViewHolder(fragment);
            convertView = inflater.inflate(R.layout.exl_child_position, null);
            holder.stopLossView = (TextView) convertView.findViewById(R.id.tv_sl);
            holder.ticketIdView = (TextView) convertView.findViewById(R.id.tv_ticketid);
            holder.takeProfitView = (TextView) convertView.findViewById(R.id.tv_tp);

            holder.directionView = (TextView) convertView.findViewById(R.id.txt_direction);
            holder.keepPriceView = (TextView) convertView.findViewById(R.id.tv_keepprice);
            holder.floatPlView = (TextView) convertView.findViewById(R.id.tv_floatpl);
            holder.unitsView = (TextView) convertView.findViewById(2131559357);

            holder.usedMarginView = (TextView) convertView.findViewById(R.id.tv_usedmargin);
            holder.lastPriceView = (TextView) convertView.findViewById(R.id.tv_lastprice);
            holder.earnRatioView = (TextView) convertView.findViewById(R.id.tv_earnrstcoef);
            holder.openTimeView = (TextView) convertView.findViewById(R.id.tv_opentime);
            holder.limitPriceView = (TextView) convertView.findViewById(R.id.tv_limitprice);
            convertView.setTag(holder);
        } else {
            holder = (PositionChildViewHolder) convertView.getTag();
        }
        // The child repeats a few group fields and adds stop loss, take profit, ticket, margin,
        // ratio, open time and limit price.
        holder.stopLossView.setText(fragment.positionRows.get(groupPosition).get("sl"));
        holder.ticketIdView.setText(fragment.positionRows.get(groupPosition).get("ticketid"));
        holder.takeProfitView.setText(fragment.positionRows.get(groupPosition).get("tp"));

        holder.keepPriceView.setText(fragment.positionRows.get(groupPosition).get("keepprice"));
        holder.floatPlView.setText(fragment.positionRows.get(groupPosition).get("floatpl"));
        holder.usedMarginView.setText(fragment.positionRows.get(groupPosition).get("usedmargin"));
        holder.lastPriceView.setText(fragment.positionRows.get(groupPosition).get("lastprice"));
        holder.earnRatioView.setText(fragment.positionRows.get(groupPosition).get("earnrstcoef"));

        holder.openTimeView.setText(fragment.positionRows.get(groupPosition).get("opentime"));
        holder.limitPriceView.setText(fragment.positionRows.get(groupPosition).get("limitprice"));
        String buySell = "0".equals(fragment.positionRows.get(groupPosition).get("buysell")) ? "买" : "卖";
        holder.directionView.setText(buySell);
        String units = fragment.positionRows.get(groupPosition).get("units");
        units = "" + Integer.parseInt(DecimalFormats.INTEGER.format(Double.parseDouble(units)));
        holder.unitsView.setText(units);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the fragment's onChildClick.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
