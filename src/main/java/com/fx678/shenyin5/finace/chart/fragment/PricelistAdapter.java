/*
 * Turns the fragment's quote list into rows. getView fills each new or recycled row from one
 * PriceData, and fragment.selectedIndex picks the value and colour state of the varying column.
 * Colours and trend icons come from arrays the fragment owns. The data is a private copy, so the
 * fragment must call setItems and then notifyDataSetChanged for changes to show.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.alert.data.PriceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The quote rows: name and code, the last price, and the column that the display mode picks
 * (fragment.selectedIndex: change, change rate, open, last close, high, low), coloured and marked
 * by the states that each live update sets. A row flashes while its quote is enabled.
 */
class PricelistAdapter extends BaseAdapter {

    final PricelistFragment fragment;
    private List<PriceData> items = new ArrayList<PriceData>();

    PricelistAdapter(PricelistFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Copies the list, so later changes to the caller's list stay unseen until setItems runs
     * again.
     */
    void setItems(List<PriceData> items) {
        this.items = new ArrayList<PriceData>(items);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field below is set on each call, so a recycled row keeps nothing from the quote it
        // showed before.
        View row = convertView != null ? convertView : fragment.inflater.inflate(R.layout.pricelist_item, parent, false);
        PriceData item = items.get(position);
        ((TextView) row.findViewById(R.id.price_name)).setText(item.getPriceName());
        ((TextView) row.findViewById(R.id.price_code)).setText(item.getPriceCode());
        TextView last = (TextView) row.findViewById(R.id.price_last);
        last.setText(item.getPriceLast());
        last.setTextColor(color(fragment.priceColors, item.getLastState()));
        String value;
        int state;
        // Any index other than 1 to 5, 0 included, shows the change.
        switch (fragment.selectedIndex) {
            case 1:
                value = item.getPriceUpdownRate() + "%";
                state = item.getStatus();
                break;
            case 2:
                value = item.getPriceOpen();
                state = item.getOpenState();
                break;
            case 3:
                value = item.getPriceLastClose();
                // Uses a fixed state 2 for every row, so the last-close column's colour never
                // follows updates.
                state = 2;
                break;
            case 4:
                value = item.getPriceHigh();
                state = item.getHighState();
                break;
            case 5:
                value = item.getPriceLow();
                state = item.getLowState();
                break;
            default:
                value = item.getPriceUpdown();
                state = item.getStatus();
                break;
        }
        TextView column = (TextView) row.findViewById(R.id.price_column);
        column.setText(value);
        // The column's colour comes from changeColors, and the trend icon after it always follows
        // getStatus whatever column is picked. Each state must therefore be a valid index of its
        // array.
        column.setTextColor(color(fragment.changeColors, state));
        ((ImageView) row.findViewById(R.id.price_trend)).setImageResource(fragment.trendIcons[item.getStatus()]);
        // Set in both branches, so a recycled row that flashed loses its background.
        row.setBackgroundResource(item.isEnabled() ? R.color.flash_row : android.R.color.transparent);
        return row;
    }

    /**
     * state indexes the fragment's array of colour resource ids, so it must lie within that array;
     * the id found there is then resolved to a colour.
     */
    private int color(int[] colors, int state) {
        return fragment.getResources().getColor(colors[state]);
    }
}
