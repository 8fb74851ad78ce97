/*
 * Fills a list of exchange members, each row showing the name, the website and phone on two
 * buttons, and a badge when the flag is "1". Each getView call attaches a new
 * ExchangeButtonClickListener bound to that position to both buttons. On a tap, that listener
 * reads the package-visible members list to dial or open the link, using isHttpUrl as a gate.
 */
package com.fx678.shenyin5.finace.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.exchange.model.ExchangeMember;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-visible so ExchangeButtonClickListener can read the member for its position; kept by
	 * reference, not copied.
	 */
	List<ExchangeMember> members;

	public ExchangeListAdapter(Context context, List<ExchangeMember> members) {
		super();
		this.context = context;
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_list_cell, null);
		}

		TextView name = ViewFinder.find(convertView,
				R.id.exchange_list_cell_title_tv);
		Button phone = ViewFinder.find(convertView,
				R.id.exchange_list_cell_phone_tel);
		Button website = ViewFinder.find(convertView,
				R.id.exchange_list_cell_website_link);
		ImageView flag = ViewFinder.find(convertView,
				R.id.exchange_list_cell_flag_tv);

		name.setText(members.get(position).getName());
		website.setText(members.get(position).getWebsite());
		phone.setText(members.get(position).getPhone());
		// Only the exact string "1" shows the badge; any other value hides it.
		if (members.get(position).getFlag().equals("1")) {
			flag.setVisibility(View.VISIBLE);
		} else {
			// A recycled row may still show the badge of the row it showed before.
			flag.setVisibility(View.GONE);
		}

		// A fresh listener replaces the one a reused row held, so taps always act on the member
		// now shown in that row.
		ExchangeButtonClickListener listener = new ExchangeButtonClickListener(
				this, position);

		phone.setOnClickListener(listener);
		website.setOnClickListener(listener);

		return convertView;
	}

	final boolean isHttpUrl(String link) {
		return link.contains("http://") || link.contains("https://");
	}

}
