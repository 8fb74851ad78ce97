/*
 * Plain field bag with no logic for one position's detail row. Every TextView starts null and is
 * assigned and read by other classes in this package; the fragment reference is fixed at
 * construction.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.widget.TextView;

/**
 * Holds a position's detail row views; kept as that row view's tag by PositionAdapter.
 */
class PositionChildViewHolder {
    final PositionFragment fragment;
    TextView stopLossView;
    TextView ticketIdView;
    TextView takeProfitView;
    TextView directionView;
    TextView keepPriceView;
    TextView floatPlView;
    TextView unitsView;
    TextView usedMarginView;
    TextView lastPriceView;
    TextView earnRatioView;
    TextView openTimeView;
    TextView limitPriceView;

    PositionChildViewHolder(PositionFragment fragment) {
        this.fragment = fragment;
    }
}
