/*
 * List adapter over the owner's quoteMaps, read afresh on every call, so changes to the list show
 * once the adapter is notified. Each row is one map whose Name, QuoteTime, Buy, Sell, High and Low
 * values must be Strings. Buy and sell are drawn in the owner's highlightColor. Rows are recycled,
 * and each bind gives the row a new ItemClickListener for its position.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

import java.util.Map;

/**
 * One row a quote of QuoteListFragment.quoteMaps; a tap on a row hands its quote to the host.
 */
class QuoteAdapter extends BaseAdapter {
    private final QuoteListFragment owner;

    QuoteAdapter(QuoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView do not check for null, but the list
        // only asks for positions below this count.
        return owner.quoteMaps == null ? 0 : owner.quoteMaps.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.quoteMaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row skips inflation. Every field below is set again on each bind, so no
            // text from the row's earlier quote remains; a missing key sets null, which shows as
            // empty.
            view = owner.inflater.inflate(R.layout.a0066_order_quote_item, parent, false);
        }
        Map<String, Object> quote = owner.quoteMaps.get(position);
        ((TextView) view.findViewById(R.id.quote_name)).setText((String) quote.get("Name"));
        ((TextView) view.findViewById(R.id.quote_time)).setText((String) quote.get("QuoteTime"));
        ((TextView) view.findViewById(R.id.quote_buy)).setText((String) quote.get("Buy"));
        ((TextView) view.findViewById(R.id.quote_sell)).setText((String) quote.get("Sell"));
        ((TextView) view.findViewById(R.id.quote_buy)).setTextColor(owner.highlightColor);
        ((TextView) view.findViewById(R.id.quote_sell)).setTextColor(owner.highlightColor);
        ((TextView) view.findViewById(R.id.quote_high)).setText((String) quote.get("High"));
        ((TextView) view.findViewById(R.id.quote_low)).setText((String) quote.get("Low"));
        // The new listener replaces the one set for the row's earlier position. The empty third
        // argument is passed as is.
        view.setOnClickListener(new ItemClickListener(owner, position, ""));
        return view;
    }
}
