/*
 * Copies the stop-loss input into the owner's stopLossPrice after each edit, using "0.00" for
 * empty text or a lone "." so stopLossPrice never holds either; any other text, numeric or not, is
 * stored as typed.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.text.Editable;
import android.text.TextWatcher;

class StopPriceWatcher implements TextWatcher {
    private final LimitOrderFragment owner;

    StopPriceWatcher(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && !"".equals(s.toString()) && !".".equals(s.toString())) {
            owner.stopLossPrice = s.toString();
        } else {
            owner.stopLossPrice = "0.00";
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 不使用
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // 不使用
    }
}
