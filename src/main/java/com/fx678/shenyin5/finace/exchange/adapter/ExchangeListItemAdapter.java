/*
 * Adapter for the inner list of one section. It keeps the full section list and an index, and
 * reads that group's items afresh on every call, so it follows later changes to the group. Rows
 * show a logo loaded by Glide, the name, and a badge when the flag is "1".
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
import com.fx678.shenyin5.finace.exchange.model.ExchangeGroup;
import com.fx678.shenyin5.finace.exchange.model.ExchangeItem;

import java.util.List;

/**
 * 位图Adapter section LST Context
 * 
 */
public class ExchangeListItemAdapter extends BaseAdapter {

	private Context context;
	private List<ExchangeGroup> sections;
	/**
	 * Index into sections chosen by ExchangeSectionAdapter; it must point at an existing group, or
	 * every get call throws.
	 */
	private int sectionIndex;

	public ExchangeListItemAdapter(Context context,
			List<ExchangeGroup> sections, int sectionIndex) {
		super();
		this.context = context;
		this.sections = sections;
		this.sectionIndex = sectionIndex;
	}

	@Override
	public int getCount() {
		// A null section list or a null item list counts as empty; for example, a group whose
		// items are null yields 0 rows.
		return sections == null ? 0
				: (sections.get(sectionIndex).getItems() == null ? 0 : sections
						.get(sectionIndex).getItems().size());
	}

	@Override
	public Object getItem(int position) {
		List<ExchangeItem> subItems = sections.get(sectionIndex).getItems();
		return subItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply the row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		List<ExchangeItem> subItems = sections.get(sectionIndex).getItems();

		// Checked before any item is read, so a negative position or an empty item list never
		// reaches subItems.get.
		if (position < 0 || subItems.size() <= 0) {
			return null;
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_section_list_item, null);
		}

		ImageView bitmap = ViewFinder.find(convertView,
				R.id.list_item_iv);
		TextView name = ViewFinder.find(convertView,
				R.id.list_item_tv);
		ImageView flag = ViewFinder.find(convertView,
				R.id.list_item_flag);

		// Only the exact string "1" shows the badge; any other value hides it.
		if (subItems.get(position).getFlag().equals("1")) {
			flag.setVisibility(View.VISIBLE);
		} else {
			// A recycled row may still show the badge of the row it showed before.
			flag.setVisibility(View.GONE);
		}

		String logo = subItems.get(position).getLogo();
		name.setText(subItems.get(position).getName());
		Glide.with(context).load(logo).into(bitmap);

		return convertView;
	}

}
