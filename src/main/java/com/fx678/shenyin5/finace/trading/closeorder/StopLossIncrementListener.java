/*
 * Raises the stop-loss price by 1.0 per click: the trimmed input is parsed, increased and
 * formatted with DecimalFormats.TWO_DECIMALS, then stored in stopLossPrice and written back to the
 * input, which also fires StopPriceWatcher. Empty text or a lone "." shows a toast and sets
 * stopLossPrice to "0.00" without touching the input.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;

class StopLossIncrementListener implements View.OnClickListener {
    private final LimitOrderFragment owner;

    StopLossIncrementListener(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.stopLossPrice = owner.stopLossInput.getText().toString().trim();
        if (owner.stopLossPrice != null && !owner.stopLossPrice.equals("") && !owner.stopLossPrice.equals(".")) {
            // Text that is not a number, e.g. "1.2.3", throws NumberFormatException here; "12.5"
            // becomes 13.5 before formatting.
            Double d = Double.parseDouble(owner.stopLossPrice);
            // Only a value exactly equal to Double.MAX_VALUE is refused.
            if (d == Double.MAX_VALUE) {
                Toast.makeText(owner.getActivity(), "止损价格已为最值", Toast.LENGTH_SHORT).show();
                return;
            }
            d++;
            owner.stopLossPrice = String.valueOf(DecimalFormats.TWO_DECIMALS.format(d));
            owner.stopLossInput.setText(owner.stopLossPrice);
        } else {
            Toast.makeText(owner.getActivity(), "请输入止损范围", Toast.LENGTH_SHORT).show();
            owner.stopLossPrice = "0.00";
        }
    }
}
