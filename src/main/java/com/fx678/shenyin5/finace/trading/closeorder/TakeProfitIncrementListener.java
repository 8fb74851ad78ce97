/*
 * Raises the take-profit price by 1.0 per click: the trimmed input is parsed, increased and
 * formatted with DecimalFormats.TWO_DECIMALS, then stored in takeProfitPrice and written back to
 * the input, which also fires that input's text watcher. Empty text or a lone "." shows a toast
 * and sets takeProfitPrice to "0.00" without touching the input.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;

class TakeProfitIncrementListener implements View.OnClickListener {
    private final LimitOrderFragment owner;

    TakeProfitIncrementListener(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.takeProfitPrice = owner.takeProfitInput.getText().toString().trim();
        if (owner.takeProfitPrice != null && !owner.takeProfitPrice.equals("") && !owner.takeProfitPrice.equals(".")) {
            // Text that is not a number, e.g. "1.2.3", throws NumberFormatException here; "7.25"
            // becomes 8.25 before formatting.
            Double d = Double.parseDouble(owner.takeProfitPrice);
            // Only a value exactly equal to Double.MAX_VALUE is refused.
            if (d == Double.MAX_VALUE) {
                Toast.makeText(owner.getActivity(), "止盈价格已为最值", Toast.LENGTH_SHORT).show();
                return;
            }
            d++;
            owner.takeProfitPrice = String.valueOf(DecimalFormats.TWO_DECIMALS.format(d));
            owner.takeProfitInput.setText(owner.takeProfitPrice);
        } else {
            Toast.makeText(owner.getActivity(), "请输入止盈范围", Toast.LENGTH_SHORT).show();
            owner.takeProfitPrice = "0.00";
        }
    }
}
