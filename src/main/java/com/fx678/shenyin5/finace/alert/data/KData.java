/*
 * Holds one chart bar exactly as JsonLoader.loadBars read it, every value the raw text of one JSON
 * key. Nothing parses or checks the values here. Line_k_Fragment.updatePrice later parses close,
 * high and low of the newest bar as floats and writes a tick's price text back into them.
 */
package com.fx678.shenyin5.finace.alert.data;

/**
 * One bar of a time-share or K-line chart. TimeLong is the bar's time in seconds since the epoch.
 */
public class KData {

    /**
     * Filled from the JSON key "date", kept apart from the numeric time below.
     */
    private String date;
    /**
     * Filled from the JSON key "time", not from a key named after the field.
     */
    private String timeLong;
    private String open;
    private String high;
    private String low;
    /**
     * For the newest candle this is rewritten by every tick that Line_k_Fragment accepts, so it
     * holds the latest price rather than a final close.
     */
    private String close;
    private String average;
    private String volume;
    private String turnover;
    /**
     * Filled from the JSON key "turnoverrate".
     */
    private String turnoverRate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    /**
     * updatePrice replaces this only when a tick's price is above the stored high, so the text
     * must parse as a float once ticks arrive.
     */
    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    /**
     * updatePrice replaces this only when a tick's price is below the stored low.
     */
    public void setLow(String low) {
        this.low = low;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
