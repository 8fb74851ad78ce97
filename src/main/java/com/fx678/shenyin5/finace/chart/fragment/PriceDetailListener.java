/*
 * One callback for the host of a quote list. A picked row goes out as eighteen strings in a fixed
 * order, so callers and implementers must keep the same argument order, because the compiler
 * cannot catch two swapped strings.
 */
package com.fx678.shenyin5.finace.chart.fragment;

/**
 * The host of a quote list: opens the detail screen of the row picked.
 */
public interface PriceDetailListener {

    void openPriceDetail(String flag, String code, String name, String selected, String ex, String decimal,
                         String last, String open, String high, String low, String lastClose, String updown,
                         String updownRate, String time, String pStart, String pMiddle, String pEnd, String pDraw);
}
