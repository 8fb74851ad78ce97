/*
 * Binds the holdings screen's entries to list rows, reading the shared entries, mode, inflater and
 * dataHelper from the screen on each getView call. Each row's views are found once, kept in a
 * ViewHolder stored as the row's tag, and reused when the list recycles the row. The screen's mode
 * decides which price, label and settle fields a row shows. In mode 1 a row also gets a profit or
 * loss mark, worked out from its prices and direction.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

class EntryAdapter extends BaseAdapter {
	final HoldingsScreen screen;

	public EntryAdapter(HoldingsScreen screen, Context context) {
		this.screen = screen;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView;
		try {
			rowView = null;
			// rowView stays null, and is returned as null, unless the position is non-negative and
			// the screen holds at least one entry.
			if ((position >= 0) && (screen.entries.size() > 0)) {
				ViewHolder holder;
				if (convertView == null) {
					rowView = screen.inflater.inflate(R.layout.listview_holdings, null);
					try {
						holder = new ViewHolder(this);
						holder.table = ((TableLayout) rowView.findViewById(R.id.holdings_informaction_layout));
						holder.name = ((TextView) rowView.findViewById(R.id.commodity_name));
						holder.symbol = ((TextView) rowView.findViewById(R.id.commodity_code));
						holder.currentPrice = ((TextView) rowView.findViewById(R.id.current_price));
						holder.entryPrice = ((TextView) rowView.findViewById(R.id.entry_price));
						holder.timeView = ((TextView) rowView.findViewById(R.id.traded_time));
						holder.moneyView = ((TextView) rowView.findViewById(R.id.wager_money));
						holder.closeTimeView = ((TextView) rowView.findViewById(R.id.auto_close_time));
						holder.settleValue = ((TextView) rowView.findViewById(R.id.settle_date));
						holder.settleHint = ((TextView) rowView.findViewById(R.id.settle_hint));
						holder.priceLabel = ((TextView) rowView.findViewById(R.id.current_price_hint));
						holder.directionIcon = ((ImageView) rowView.findViewById(R.id.indicator_orientation));
						holder.resultView = ((TextView) rowView.findViewById(R.id.result));
						rowView.setTag(holder);
					} catch (Exception ex) {
						return rowView;
					}
				} else {
					// A recycled row already carries the holder it was given at inflation, so no
					// view lookups are repeated.
					holder = (ViewHolder) convertView.getTag();
					rowView = convertView;
				}
				// Any failure while binding is swallowed, so the row keeps whatever fields were
				// filled before it.
				try {
					holder.name.setText(screen.entries.get(position).getName());
					holder.symbol.setText(screen.entries.get(position).getSymbol());
					holder.entryPrice.setText(screen.entries.get(position).getEntryPrice());
					holder.timeView.setText(screen.dataHelper.format(screen.entries.get(position)
							.getBuyTime(), "yy-MM-dd HH:mm"));
					// Mode 0 shows the live current price labelled 现价 (current price) and hides
					// the settle date and result. Any other mode shows the quote price labelled 到期
					// (expiry), with the settle date and result.
					if (screen.mode == 0) {
						holder.currentPrice.setText(screen.entries.get(position)
								.getCurrentPrice());
						holder.priceLabel.setText("现价");
						holder.settleHint.setVisibility(View.INVISIBLE);
						holder.settleValue.setVisibility(View.INVISIBLE);
						holder.resultView.setVisibility(View.GONE);
					} else {
						holder.currentPrice.setText(screen.entries.get(position)
								.getQuotePrice());
						holder.priceLabel.setText("到期");
						holder.settleHint.setVisibility(View.VISIBLE);
						holder.settleValue.setVisibility(View.VISIBLE);
						holder.settleValue.setText(screen.entries.get(position)
								.getSettleDate());
						holder.resultView.setVisibility(View.VISIBLE);
					} 
					// Direction 0 (a bet on a rise, won when the price ends above entry) gets the up
					// arrow; every other value gets the down arrow.
					if (screen.entries.get(position).getDirection() == 0) {
						holder.directionIcon.setImageDrawable(screen.getResources().getDrawable(R.drawable.rise_up_arrow));
					} else {
						holder.directionIcon.setImageDrawable(screen.getResources().getDrawable(R.drawable.rise_down_arrow));
					}
					// 判断盈亏
					if (!holder.currentPrice.getText().toString().equals("")) {
						if (Float.parseFloat(holder.currentPrice.getText().toString()) > Float
								.parseFloat(holder.entryPrice.getText().toString())) {
							holder.currentPrice.setTextColor(Color.RED);
							if (screen.mode == 1) {
								if (screen.entries.get(position).getDirection() == 0) {
									holder.resultView.setText("盈");
								} else {
									holder.resultView.setText("损");
								}
							}
						} else {
							holder.currentPrice.setTextColor(screen.getResources().getColor(R.color.text));
							if (screen.mode == 1) {
								if (screen.entries.get(position).getDirection() == 0) {
									holder.resultView.setText("损");
								} else {
									holder.resultView.setText("盈");
								}
							}
						}
					}
					// The money field shows the stake with a "$" prefix.
					holder.moneyView.setText("$" + screen.entries.get(position).getMoney());
					holder.closeTimeView.setText(screen.dataHelper.format(screen.entries
							.get(position).getSellTime(), "yy-MM-dd HH:mm"));
				} catch (Exception ex) {
				}
			}
		} catch(Exception ex){
			rowView = convertView;
		}
		return rowView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return screen.entries != null ? screen.entries.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return screen.entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
