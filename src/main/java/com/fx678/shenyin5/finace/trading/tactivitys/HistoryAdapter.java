/*
 * Binds Tab_HistoryA.orderMaps to rows of closed orders. Each row reads one map by position and
 * copies its code, profit or loss, side, units, close price, close time, ticket id and commission
 * into text views kept in a HistoryViewHolder, which is made once per inflated row and stored in
 * the view's tag.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

class HistoryAdapter extends BaseAdapter {
  final Tab_HistoryA history;

  HistoryAdapter(Tab_HistoryA history) {
    this.history = history;
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
      HistoryViewHolder holder;
    // A row is inflated and its views looked up only when there is no recycled view to reuse; a
    // recycled view already carries its holder.
    if (view == null) {
        holder = new HistoryViewHolder(history);
        view = history.inflater.inflate(R.layout.tihis_history_item, null);
        holder.code = ((TextView)view.findViewById(R.id.code));
        holder.profitLoss = ((TextView)view.findViewById(R.id.profitloss));
        holder.buySell = ((TextView)view.findViewById(R.id.buysell));
        holder.units = ((TextView)view.findViewById(R.id.units));
        holder.closePrice = ((TextView)view.findViewById(R.id.closeprice));
        holder.closeTime = ((TextView)view.findViewById(R.id.closetime));
        holder.ticketId = ((TextView)view.findViewById(R.id.ticketid));
        holder.commission = ((TextView)view.findViewById(R.id.commission));
        view.setTag(holder);
    } else {
        holder = ((HistoryViewHolder)view.getTag());
    }

    holder.code.setText(history.orderMaps.get(position).get("code"));
    String profitLoss = history.orderMaps.get(position).get("profitloss");
    holder.profitLoss.setText(profitLoss);
    // profitloss must parse as a number or parseDouble throws; a value above zero, such as 12.5,
    // is red, while 0 or a negative value is green.
    if (Double.parseDouble(profitLoss) > 0.0D){
        holder.profitLoss.setTextColor(history.getResources().getColor(R.color.redcolor));
    } else {
        holder.profitLoss.setTextColor(history.getResources().getColor(R.color.greencolor));
    }

    String buySell = history.orderMaps.get(position).get("buysell");

    // Side codes "0" and "1" show 买 (buy) and 卖 (sell); any other value leaves whatever text the
    // row already held.
    if ("0".equals(buySell)){
        holder.buySell.setText("买");
    } else if("1".equals(buySell)) {
        holder.buySell.setText("卖");
    }

    holder.units.setText(history.orderMaps.get(position).get("units"));
    holder.closePrice.setText(history.orderMaps.get(position).get("closeprice"));
    holder.closeTime.setText(history.orderMaps.get(position).get("closetime"));
    holder.ticketId.setText(history.orderMaps.get(position).get("ticketid"));
    holder.commission.setText(history.orderMaps.get(position).get("commission"));
    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount(){
    // A null orderMaps counts as an empty list, so getView is not called.
    return history.orderMaps != null ? history.orderMaps.size() : 0;
  }
}
