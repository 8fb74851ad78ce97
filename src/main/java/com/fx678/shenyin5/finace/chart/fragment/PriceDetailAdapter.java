/*
 * Reuses TickAdapter's row drawing for the owner fragment's rows list. rows() is read again on
 * every call, so the list shows whatever owner.rows holds at the next refresh.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import java.util.List;
import java.util.Map;

/**
 * The per-code tick table's rows (PriceDetailFragment.rows), drawn as the tick list draws its own.
 */
class PriceDetailAdapter extends TickAdapter {

    final PriceDetailFragment owner;

    PriceDetailAdapter(PriceDetailFragment owner) {
        super(owner.inflater);
        this.owner = owner;
    }

    @Override
    List<Map<String, Object>> rows() {
        return owner.rows;
    }
}
