/*
 * Shared DecimalFormat patterns that fix the number of digits after the point, so
 * TWO_DECIMALS.format(3.14159) gives "3.14" and ONE_DECIMAL.format(2) gives "2.0".
 */
package com.fx678.shenyin5.finace.a0000.common;

import java.text.DecimalFormat;

/**
 * Price formats with a fixed number of decimals.
 */
public class DecimalFormats {

    public static final DecimalFormat ZERO_DECIMALS = new DecimalFormat("0");
    public static final DecimalFormat ONE_DECIMAL = new DecimalFormat("0.0");
    public static final DecimalFormat TWO_DECIMALS = new DecimalFormat("0.00");
    public static final DecimalFormat THREE_DECIMALS = new DecimalFormat("0.000");
    public static final DecimalFormat FOUR_DECIMALS = new DecimalFormat("0.0000");

    /**
     * Same object as ZERO_DECIMALS, not a second format.
     */
    public static final DecimalFormat INTEGER = ZERO_DECIMALS;
                    }
