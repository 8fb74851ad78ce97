/*
 * Lets LineChartView pass its computed price axis to whatever draws the price labels.
 */
package com.fx678.shenyin5.finace.a1006.listener;

/**
 * Told the price axis of a chart: its centre (the last close) and the price of one half-height.
 */
public interface ChartValueListener {

    void updatePriceLabels(float zero, float perPart);
}
