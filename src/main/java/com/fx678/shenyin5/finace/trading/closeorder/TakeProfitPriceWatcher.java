/*
 * TextWatcher that copies a take-profit field into the fragment's takeProfitPrice after every
 * edit, so the fragment holds the latest text when it builds an order. Only afterTextChanged has a
 * body.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.text.Editable;
import android.text.TextWatcher;

class TakeProfitPriceWatcher implements TextWatcher {
    private final LimitOrderFragment owner;

    TakeProfitPriceWatcher(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or a lone "." stores "0.00", no take-profit.
        if (s != null && !"".equals(s.toString()) && !".".equals(s.toString())) {
            // Any other text is copied as typed, so a partial entry such as "1." is stored
            // unchanged.
            owner.takeProfitPrice = s.toString();
        } else {
            owner.takeProfitPrice = "0.00";
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
