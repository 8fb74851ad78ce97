/*
 * Positional wrapper over a split order record. Each getter returns one fixed index, from 0 to 12,
 * of the array it was given, with no checks.
 */
package com.fx678.shenyin5.finace.trading.model;

/**
 * A pending limit order as the trade server lists it.
 */
public class Order {
    private final String[] f;

    public Order(String[] fields) {
        // The array is kept by reference. A record with fewer than 13 fields fails only when a
        // getter past its end is called: for example, a 12-field line throws at
        // getFrozenCommission (index 12).
        f = fields;
    }

    public String getId() {
        return f[0];
    }

    public String getTradeId() {
        return f[1];
    }

    public String getTicketId() {
        return f[2];
    }

    public String getOrderType() {
        return f[3];
    }

    public String getOpenTime() {
        return f[4];
    }

    public String getCode() {
        return f[5];
    }

    public String getBuySell() {
        return f[6];
    }

    public String getUnits() {
        return f[7];
    }

    public String getLimitPrice() {
        return f[8];
    }

    public String getStopLoss() {
        return f[9];
    }

    public String getTakeProfit() {
        return f[10];
    }

    public String getFrozenMargin() {
        return f[11];
    }

    public String getFrozenCommission() {
        return f[12];
    }
}
