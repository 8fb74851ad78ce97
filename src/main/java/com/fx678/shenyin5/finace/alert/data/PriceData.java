/*
 * Carries one instrument's quote from the network to the screens. JsonLoader.loadPrices fills the
 * string fields from a list.php or custom.php row. The class is Serializable so a broadcast can
 * carry it as the "PriceData" extra, which Line_tick_Fragment's receivers read back.
 * Line_tick_Fragment.updateTickList then rewrites the change, change rate and last close of an
 * accepted tick against its own last close.
 */
package com.fx678.shenyin5.finace.alert.data;

import java.io.Serializable;

/**
 * One instrument's quote: a row of the quote lists, a packet of the live feed, and the extra that
 * carries a tick to the detail fragments. Prices are strings as the server sends them.
 * The int states are 0 up, 1 down, 2 equal against the last close, set by each live update.
 */
public class PriceData implements Serializable {

    /**
     * Line_tick_Fragment accepts a tick for its list by comparing this code alone. A tick whose
     * code is null also passes that check.
     */
    private String priceCode;
    private String priceName;
    private String priceDecimal;
    /**
     * Both chart fragments parse this text as a number (Float.parseFloat or Double.parseDouble),
     * so a tick's last price must be numeric when set.
     */
    private String priceLast;
    private String priceOpen;
    private String priceHigh;
    private String priceLow;
    /**
     * The tick list overwrites this with String.valueOf of its float base, so "2000" comes back as
     * "2000.0".
     */
    private String priceLastClose;
    /**
     * Last minus last close. For example, last 2050 against a close of 2000 gives "50.0" when the
     * tick list computes it.
     */
    private String priceUpdown;
    /**
     * A percentage, not a fraction: updown / lastClose * 100, so 50 over 2000 gives "2.5".
     */
    private String priceUpdownRate;
    /**
     * The tick list drops a tick whose time equals the newest row's, and treats "0" as its seed
     * row, whose time cell stays blank.
     */
    private String priceQuoteTime;
    private String priceVolume;
    private String priceExcode;
    private String priceAverage;
    private String priceClose;
    private String priceBuy;
    private String priceSell;
    /**
     * These four come from the keys "p_start", "p_middle", "p_end" and "p_draw". Like every field
     * loadPrices sets, they are "" rather than null when the key is missing.
     */
    private String pStart;
    private String pMiddle;
    private String pEnd;
    private String pDraw;

    /** True while the row flashes after an update. */
    private boolean enabled;

    /**
     * Every int field starts at 2. loadPrices sets none of them, so a freshly loaded row keeps 2
     * in all of them until a live update changes them.
     */
    private int status = 2;
    private int sortOrder = 2;
    private int sessionStart = 2;
    private int sessionEnd = 2;
    private int lastState = 2;
    private int openState = 2;
    private int refreshInterval = 2;
    private int highState = 2;
    private int pricePrecision = 2;
    private int lowState = 2;
    private int priceStatus = 2;

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    /** Decimal places of the price, "0" to "4". */
    public String getPriceDecimal() {
        return priceDecimal;
    }

    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public String getPriceLast() {
        return priceLast;
    }

    public void setPriceLast(String priceLast) {
        this.priceLast = priceLast;
    }

    public String getPriceOpen() {
        return priceOpen;
    }

    public void setPriceOpen(String priceOpen) {
        this.priceOpen = priceOpen;
    }

    public String getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(String priceHigh) {
        this.priceHigh = priceHigh;
    }

    public String getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(String priceLow) {
        this.priceLow = priceLow;
    }

    public String getPriceLastClose() {
        return priceLastClose;
    }

    public void setPriceLastClose(String priceLastClose) {
        this.priceLastClose = priceLastClose;
    }

    public String getPriceUpdown() {
        return priceUpdown;
    }

    public void setPriceUpdown(String priceUpdown) {
        this.priceUpdown = priceUpdown;
    }

    public String getPriceUpdownRate() {
        return priceUpdownRate;
    }

    public void setPriceUpdownRate(String priceUpdownRate) {
        this.priceUpdownRate = priceUpdownRate;
    }

    /** Quote time, seconds since the epoch. */
    public String getPriceQuoteTime() {
        return priceQuoteTime;
    }

    public void setPriceQuoteTime(String priceQuoteTime) {
        this.priceQuoteTime = priceQuoteTime;
    }

    public String getPriceVolume() {
        return priceVolume;
    }

    public void setPriceVolume(String priceVolume) {
        this.priceVolume = priceVolume;
    }

    public String getPriceExcode() {
        return priceExcode;
    }

    public void setPriceExcode(String priceExcode) {
        this.priceExcode = priceExcode;
    }

    public String getPriceAverage() {
        return priceAverage;
    }

    public void setPriceAverage(String priceAverage) {
        this.priceAverage = priceAverage;
    }

    public String getPriceClose() {
        return priceClose;
    }

    public void setPriceClose(String priceClose) {
        this.priceClose = priceClose;
    }

    /** Buy (bid) price. */
    public String getPriceBuy() {
        return priceBuy;
    }

    public void setPriceBuy(String priceBuy) {
        this.priceBuy = priceBuy;
    }

    /** Sell (ask) price. */
    public String getPriceSell() {
        return priceSell;
    }

    public void setPriceSell(String priceSell) {
        this.priceSell = priceSell;
    }

    /** Time-axis label at the session start. */
    public String getPStart() {
        return pStart;
    }

    public void setPStart(String pStart) {
        this.pStart = pStart;
    }

    /** Time-axis label at the session middle. */
    public String getPMiddle() {
        return pMiddle;
    }

    public void setPMiddle(String pMiddle) {
        this.pMiddle = pMiddle;
    }

    /** Time-axis label at the session end. */
    public String getPEnd() {
        return pEnd;
    }

    public void setPEnd(String pEnd) {
        this.pEnd = pEnd;
    }

    /** Session layout for the time-share chart (LineChartView.setPoints). */
    public String getPDraw() {
        return pDraw;
    }

    public void setPDraw(String pDraw) {
        this.pDraw = pDraw;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** State of the change. */
    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored unchanged. Nothing here limits it to 0, 1 or 2.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This and the other setters with no getter store the value as given, with no range check.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSessionStart(int sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setSessionEnd(int sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    /** State of the last price. */
    public int getLastState() {
        return lastState;
    }

    /**
     * Like the other state setters, this only records the value. Deciding up, down or equal is
     * left to the caller.
     */
    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    /** State of the open. */
    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /** State of the high. */
    public int getHighState() {
        return highState;
    }

    public void setHighState(int highState) {
        this.highState = highState;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    /** State of the low. */
    public int getLowState() {
        return lowState;
    }

    public void setLowState(int lowState) {
        this.lowState = lowState;
    }

    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }
}
