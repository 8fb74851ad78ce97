/*
 * Click handler for the plus button: reads the trimmed units field, shows a toast for an empty
 * field, and otherwise writes one more back to the fragment's units and the field, so "5" becomes
 * "6".
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

class QuantityPlusListener implements View.OnClickListener {
    final CloseOrderFragment fragment;

    QuantityPlusListener(CloseOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        this.fragment.units = this.fragment.unitsInput.getText().toString().trim();
        if ((this.fragment.units == null) || (this.fragment.units.equals("")))
        {
            Toast.makeText(this.fragment.getActivity(), "请输入有效手数", Toast.LENGTH_SHORT).show();
            return;
        }
        int count = Integer.parseInt(this.fragment.units);
        // Stopping here keeps count + 1 from overflowing to a negative number.
        if (count == Integer.MAX_VALUE)
        {
            Toast.makeText(this.fragment.getActivity(), "已为最大手数", Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.units = String.valueOf(count + 1);
        // setText also fires QuantityTextWatcher, which stores the same value in units again.
        this.fragment.unitsInput.setText(this.fragment.units);
    }
}
