/*
 * Holds one holding as plain fields with getters; only entryPrice, currentPrice, money and
 * decimals have setters, so those four are the values other code can fill in or replace after the
 * object is built, while the rest keep whatever they were created with.
 */
package com.fx678.shenyin5.finace.m2005.model;

/**
 * One of the user's game holdings: a bet on code's price going up (direction 0) or down (1) from
 * entryPrice, bought at buyTime (seconds) and closed at sellTime. Open ones carry the quote's
 * current price as quotePrice, settled ones the price at expiry and the settle date.
 */
public class HoldingEntry {

    private String name;
    private String symbol;
    private String code;
    private String entryPrice;
    private long buyTime;
    private long sellTime;
    /**
     * currentPrice is settable and kept apart from quotePrice, which has no setter here; changing
     * one leaves the other as it was.
     */
    private String currentPrice;
    private String quotePrice;
    private String settleDate;
    private int direction;
    /** The amount staked. */
    private String money;
    /**
     * decimals is text like the prices, so callers must parse it before using it as a count.
     */
    private String decimals;

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getCode() {
        return code;
    }

    public String getEntryPrice() {
        return entryPrice;
    }

    public void setEntryPrice(String entryPrice) {
        this.entryPrice = entryPrice;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public long getSellTime() {
        return sellTime;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getQuotePrice() {
        return quotePrice;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public int getDirection() {
        return direction;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDecimals() {
        return decimals;
    }

    public void setDecimals(String decimals) {
        this.decimals = decimals;
    }
}
