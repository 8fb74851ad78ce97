/*
 * Top-level adapter for the exchange screen, with one row per ExchangeGroup showing its title and
 * a nested view. Row 0 uses the first-section layout, sets up an ad under the key EXCHANGE_A, and
 * shows its items in a GridView through ExchangeGridAdapter. Every other row shows its group in a
 * ListView through ExchangeListItemAdapter. Taps in either nested view go through
 * ExchangeGridClickListener or ExchangeListClickListener to the public listener, tagged with the
 * row index.
 */
package com.fx678.shenyin5.finace.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.exchange.model.ExchangeGroup;

import java.util.List;

public class ExchangeSectionAdapter extends BaseAdapter {

	private List<ExchangeGroup> sections;
	private Context context;
	/**
	 * Public so the click listeners in this package can read it; it stays null until setListener
	 * is called, and until then taps are dropped.
	 */
	public ExchangeSectionClickListener listener;

	public ExchangeSectionAdapter(Context context, List<ExchangeGroup> sections) {
		this.sections = sections;
		this.context = context;
	}

	@Override
	public int getCount() {
		return sections == null ? 0 : sections.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two types, grid row and list row, let the parent keep their views apart when reusing
		// them.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 marks the first row and 1 all the others.
		return position == 0 ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply the section positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int rowType = getItemViewType(position);

		// Both branches inflate a new view on every call and ignore convertView, so nothing from a
		// reused row carries over; the cost is a fresh inflation, plus a fresh ad setup for row 0,
		// on each bind.
		if (rowType == 0) {// first section
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_section_first, null);
			ActionUtil.setupAdView(context, convertView,
					"EXCHANGE_A");
		} else {// sections
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_section_rest, null);
		}

		if (rowType == 0) {

			TextView sectionName = ViewFinder.find(
					convertView, R.id.section_head_tv);
			sectionName.setText(sections.get(position).getTitle());

			GridView sectionGridView = ViewFinder.find(
					convertView, R.id.section_item_gv);

			// The grid adapter gets this group's own item list, while the list adapter below gets
			// all sections plus the index.
			ExchangeGridAdapter gridAdapter = new ExchangeGridAdapter(context,
					sections.get(position).getItems());

			sectionGridView.setAdapter(gridAdapter);

			// 设置GridView点击事件
			sectionGridView
					.setOnItemClickListener(new ExchangeGridClickListener(this,
							position));

		} else if (rowType == 1) {
			TextView listSectionName = ViewFinder.find(
					convertView, R.id.section_head_tv);
			listSectionName.setText(sections.get(position).getTitle());

			ListView sectionListView = ViewFinder.find(
					convertView, R.id.section_item_lv);

			// Passing the index rather than the items means the inner list rereads
			// sections.get(position) whenever it is asked.
			ExchangeListItemAdapter listAdapter = new ExchangeListItemAdapter(
					context, sections, position);

			sectionListView.setAdapter(listAdapter);
			// 设置ListView 点击事件
			sectionListView
					.setOnItemClickListener(new ExchangeListClickListener(this,
							position));

		}

		return convertView;
	}

	/**
	 * Replaces any earlier listener; setting null stops taps from being forwarded.
	 */
	public void setListener(ExchangeSectionClickListener listener) {
		this.listener = listener;
	}

}
