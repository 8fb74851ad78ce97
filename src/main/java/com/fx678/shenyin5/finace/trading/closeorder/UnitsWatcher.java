/*
 * Copies the units input into the owner's units after each change, storing "0" when the text is
 * empty; the text is kept unparsed. The owner removes that field's key listener, so changes come
 * from setText.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.text.Editable;
import android.text.TextWatcher;

class UnitsWatcher implements TextWatcher {
    private final LimitOrderFragment owner;

    UnitsWatcher(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && !"".equals(s.toString())) {
            owner.units = s.toString();
        } else {
            owner.units = "0";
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
