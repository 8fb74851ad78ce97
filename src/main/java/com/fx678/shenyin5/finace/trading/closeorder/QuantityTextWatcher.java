/*
 * Mirrors every edit of the units field into the fragment's units, storing "0" when the field is
 * empty so units is never blank; unlike the button listeners, it does not trim the text.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.text.Editable;
import android.text.TextWatcher;

class QuantityTextWatcher implements TextWatcher {
    final CloseOrderFragment fragment;

    QuantityTextWatcher(CloseOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable)
    {
        if ((editable != null) && (!"".equals(editable.toString()))) {
            this.fragment.units = editable.toString();
        } else {
            this.fragment.units = "0";
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }
}
