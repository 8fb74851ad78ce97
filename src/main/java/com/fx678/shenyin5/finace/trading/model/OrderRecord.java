/*
 * Positional wrapper over a split open-position record, indexes 0 to 15. Indexes 0 to 10 hold the
 * same fields in the same order as Order, and keepPrice through usedMargin occupy indexes 11 to
 * 15.
 */
package com.fx678.shenyin5.finace.trading.model;

/**
 * An open position as the trade server lists it.
 */
public class OrderRecord {
    private final String[] f;

    public OrderRecord(String[] fields) {
        // Stored by reference with no length check. A short record throws from the first getter
        // past its end; for example, a 15-field line fails only at usedMargin (index 15).
        f = fields;
    }

    public String id() {
        return f[0];
    }

    public String tradeId() {
        return f[1];
    }

    public String ticketId() {
        return f[2];
    }

    public String orderType() {
        return f[3];
    }

    public String openTime() {
        return f[4];
    }

    public String code() {
        return f[5];
    }

    public String buySell() {
        return f[6];
    }

    public String units() {
        return f[7];
    }

    public String limitPrice() {
        return f[8];
    }

    public String stopLoss() {
        return f[9];
    }

    public String takeProfit() {
        return f[10];
    }

    public String keepPrice() {
        return f[11];
    }

    public String lastPrice() {
        return f[12];
    }

    public String floatPl() {
        return f[13];
    }

    public String earnRstCoef() {
        return f[14];
    }

    public String usedMargin() {
        return f[15];
    }
}
