/*
 * Copies each non-empty price text into the owner's price and recomputes the stop-loss and
 * take-profit amounts from it; empty text leaves price and both amounts as they were, so they
 * reflect the last non-empty price.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.text.Editable;
import android.text.TextWatcher;

class PriceWatcher implements TextWatcher {
    private final LimitOrderFragment owner;

    PriceWatcher(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不使用
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if ("".equals(s.toString())) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && !"".equals(s.toString())) {
            owner.price = s.toString();

            owner.updateStopLossAmount(owner.price);
            owner.updateTakeProfitAmount(owner.price);
        }
    }
}
