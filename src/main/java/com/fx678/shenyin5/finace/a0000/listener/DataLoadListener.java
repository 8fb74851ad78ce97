/*
 * A pair of callbacks a loader calls around a load, showing first and hiding after.
 */
package com.fx678.shenyin5.finace.a0000.listener;

/**
 * A screen that shows a progress indicator while its data loads.
 */
public interface DataLoadListener {

    void showProgress();

    void hideProgress();
}
