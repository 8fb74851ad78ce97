/*
 * Callbacks a K-line host implements. Line_k_Fragment casts its activity to this type in onAttach
 * and calls onBarSelected from its touch handler.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import com.fx678.shenyin5.finace.alert.data.KData;

/**
 * The host of a K-line: told when a load is done, and which bar the finger is on (null when it
 * leaves the chart).
 */
public interface KLineListener {

    void onLoadFinished();

    void onBarSelected(KData bar);
}
