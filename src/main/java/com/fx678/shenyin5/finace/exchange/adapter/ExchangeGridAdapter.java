/*
 * Feeds a grid of exchange items, one cell per list element. Each cell shows the item's logo
 * loaded by Glide, its name, and a badge when its flag is "1". A cell view passed in for reuse is
 * refilled rather than inflated again.
 */
package com.fx678.shenyin5.finace.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.exchange.model.ExchangeItem;

import java.util.List;

/**
 * 位图Adapter
 * 
 */
public class ExchangeGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, so changes to it alter what getCount and getView
	 * return.
	 */
	private List<ExchangeItem> items;

	public ExchangeGridAdapter(Context context, List<ExchangeItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All items report id 0, so click handling relies on the position rather than the id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_grid_cell, null);
		}

		ImageView bitmap = ViewFinder.find(convertView,
				R.id.exchange_grid_cell_iv);
		TextView name = ViewFinder.find(convertView,
				R.id.exchange_grid_cell_tv);
		ImageView flag = ViewFinder.find(convertView,
				R.id.exchange_grid_cell_flag);

		// Only the exact string "1" shows the badge; any other value hides it.
		if (items.get(position).getFlag().equals("1")) {
			flag.setVisibility(View.VISIBLE);
		} else {
			// A recycled row may still show the badge of the row it showed before.
			flag.setVisibility(View.GONE);
		}

		// Glide replaces any earlier load aimed at the same ImageView, so an older logo still
		// loading does not land in a reused cell.
		Glide.with(context).load(items.get(position).getLogo()).into(bitmap);
		name.setText(items.get(position).getName());

		return convertView;
	}

}
