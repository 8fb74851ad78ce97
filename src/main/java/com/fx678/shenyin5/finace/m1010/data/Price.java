/*
 * Holds one quote as display strings; code and decimal have no setters, while the list fragment
 * rewrites last, change, rate and exName in place after parsing.
 */
package com.fx678.shenyin5.finace.m1010.data;

/**
 * One quote of the headline column's price strip: code, its market's name, the last price, the
 * change and the change rate (percent), with decimal places after the point.
 */
public class Price {
    private String code;
    private String exName;
    /**
     * Indexes a table of five formats in the list fragment, so only 0 to 4 are valid.
     */
    private int decimal;
    private String last;
    private String upDown;
    /**
     * Computed by the list fragment as the rounded change divided by last, times 100.
     */
    private String upDownRate;

    public String getCode() {
        return code;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public int getDecimal() {
        return decimal;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }
}
