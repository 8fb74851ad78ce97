package com.fx678.shenyin5.finace.trading.closeorder;

/**
 * All values are strings. ItemClickListener passes the row index sixth.
 */
public interface OrderCallback {
    void submit(String code, String name, String code2,
                String code3, String units, String price, String ticketid);
}
