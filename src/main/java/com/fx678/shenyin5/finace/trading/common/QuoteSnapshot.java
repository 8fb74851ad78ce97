/*
 * Read-only view over one split record, where each getter is fixed to one position, from bid at 0
 * to volume at 7.
 */
package com.fx678.shenyin5.finace.trading.common;

/**
 * One record of the trade server's user data, field by field in the order it sends them.
 */
public class QuoteSnapshot {
    private final String[] fields;

    public QuoteSnapshot(String[] fields) {
        this.fields = fields;
    }

    /**
     * Indexes past the end give "" instead of throwing, so the empty array from parseRecord yields
     * "" from every getter. A null array would still throw here.
     */
    private String field(int index) {
        return index < fields.length ? fields[index] : "";
    }

    public String getBid() {
        return field(0);
    }

    public String getAsk() {
        return field(1);
    }

    public String getHigh() {
        return field(2);
    }

    public String getLow() {
        return field(3);
    }

    public String getOpen() {
        return field(4);
    }

    public String getClose() {
        return field(5);
    }

    public String getChange() {
        return field(6);
    }

    public String getVolume() {
        return field(7);
    }
}
