/*
 * The callback through which SortView reports the index of a newly touched letter.
 */
package com.fx678.shenyin5.finace.exchange.ui;

public interface LetterTouchListener {
    public void onLetterChanged(int position);
}
