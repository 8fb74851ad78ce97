package com.fx678.shenyin5.finace.a0000.listener;

/**
 * A screen that hosts fragments fed by the live quote feed (PriceUpdater).
 */
public interface OnUDPListener {
}
