/*
 * Draws tick rows from the map list that rows() returns. By default that is the
 * Line_tick_Fragment's itemList; subclasses built with only an inflater supply their own list. A
 * missing list gives zero rows, and each cell shows its map value as text.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tick rows, newest first: time, price (red up, green down against the last close) and volume,
 * from the maps of keys "time", "fprice", "fvolume" and "UpDown".
 */
class TickAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Null when built with only an inflater, in which case rows() must be overridden for any rows
     * to show.
     */
    private Line_tick_Fragment fragment;

    TickAdapter(Line_tick_Fragment fragment) {
        this(fragment.inflater);
        this.fragment = fragment;
    }

    TickAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    List<Map<String, Object>> rows() {
        return fragment == null ? null : fragment.itemList;
    }

    @Override
    public int getCount() {
        return rows() == null ? 0 : rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.tick_item, parent, false);
        // A position past the list's end draws from an empty map, so its cells read "null" rather
        // than throwing.
        Map<String, Object> tick = rows() != null && position < rows().size() ? rows().get(position) : Collections.<String, Object>emptyMap();
        ((TextView) row.findViewById(R.id.tick_time)).setText(String.valueOf(tick.get("time")));
        TextView price = (TextView) row.findViewById(R.id.tick_price);
        price.setText(String.valueOf(tick.get("fprice")));
        String updown = String.valueOf(tick.get("UpDown"));
        // The text of UpDown picks the colour: "-0.5" is green, "0.00" or a missing value is
        // white, and "1.2" is red.
        int color = updown.startsWith("-") ? R.color.flash_price_green
                : updown.matches("[0.]*") || "null".equals(updown) ? R.color.flash_price_white : R.color.flash_price_red;
        price.setTextColor(inflater.getContext().getResources().getColor(color));
        ((TextView) row.findViewById(R.id.tick_volume)).setText(String.valueOf(tick.get("fvolume")));
        return row;
    }
}
