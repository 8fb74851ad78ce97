/*
 * Holds one price alert, filled field by field from stored JSON by AlertPriceLoader.getItems and
 * turned into a one-line label by toString.
 */
package com.fx678.shenyin5.finace.alert.data;

/**
 * One of the user's price alerts: the instrument and the price that sets it off, reached from above
 * ("up") or from below ("down").
 */
public class AlertPriceItem {

    public String excode;
    public String code;
    public String name;
    public String price;
    public String direction;

    @Override
    public String toString() {
        // Any direction other than "up", including null or an empty string, prints "≤ ". For
        // example, name "Gold", price "1800" and direction "down" give "Gold ≤ 1800".
        return name + " " + ("up".equals(direction) ? "≥ " : "≤ ") + price;
    }
}
