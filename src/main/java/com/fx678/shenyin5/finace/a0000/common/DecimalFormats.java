package com.fx678.shenyin5.finace.a0000.common;

import java.text.DecimalFormat;

/**
 * Price formats with a fixed number of decimals; the names of one count are one pattern.
 */
public class DecimalFormats {

    public static final DecimalFormat DECIMAL_0 = new DecimalFormat("0");
    public static final DecimalFormat DECIMAL_1 = new DecimalFormat("0.0");
    public static final DecimalFormat DECIMAL_2 = new DecimalFormat("0.00");
    public static final DecimalFormat DECIMAL_3 = new DecimalFormat("0.000");
    public static final DecimalFormat DECIMAL_4 = new DecimalFormat("0.0000");

    public static final DecimalFormat FORMAT_0 = DECIMAL_0;
    public static final DecimalFormat FORMAT_1 = DECIMAL_1;
    public static final DecimalFormat FORMAT_2 = DECIMAL_2;
    public static final DecimalFormat FORMAT_3 = DECIMAL_3;
    public static final DecimalFormat FORMAT_4 = DECIMAL_4;

    public static final DecimalFormat PRECISION_0 = DECIMAL_0;
    public static final DecimalFormat PRECISION_1 = DECIMAL_1;
    public static final DecimalFormat PRECISION_2 = DECIMAL_2;
    public static final DecimalFormat PRECISION_3 = DECIMAL_3;
    public static final DecimalFormat PRECISION_4 = DECIMAL_4;

    public static final DecimalFormat INTEGER = DECIMAL_0;
    public static final DecimalFormat ZERO_DECIMALS = DECIMAL_0;
    public static final DecimalFormat ONE_DECIMAL = DECIMAL_1;
    public static final DecimalFormat TWO_DECIMALS = DECIMAL_2;
    public static final DecimalFormat THREE_DECIMALS = DECIMAL_3;
    public static final DecimalFormat FOUR_DECIMALS = DECIMAL_4;
}
