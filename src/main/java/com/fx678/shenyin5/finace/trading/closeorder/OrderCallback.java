/*
 * Callback taking seven strings that identify a chosen quote and ticket for submission.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

public interface OrderCallback {
    void submit(String code, String name, String marketCode,
                String exchangeType, String decimals, String index, String ticketid);
}
