package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;

/**
 * Lowers the take-profit price by a whole 1.0 per click, formatted with DecimalFormats.TWO_DECIMALS.
 */
class TakeProfitDecrementListener implements View.OnClickListener {
    private final LimitOrderFragment owner;

    TakeProfitDecrementListener(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.takeProfitPrice = owner.takeProfitInput.getText().toString().trim();
        // Empty or "." shows a hint and resets the stored price to "0.00". The field text is left
        // as it is.
        if (owner.takeProfitPrice != null && !owner.takeProfitPrice.equals("") && !owner.takeProfitPrice.equals(".")) {
            Double d = Double.parseDouble(owner.takeProfitPrice);
            // Only exactly zero is refused. A value between 0 and 1 steps down to zero, for example
            // 0.50 to 0.00.
            if (d == 0) {
                Toast.makeText(owner.getActivity(), "止盈价格已为零", Toast.LENGTH_SHORT).show();
                return;
            }
            d = Math.max(d - 1, 0);
            owner.takeProfitPrice = String.valueOf(DecimalFormats.TWO_DECIMALS.format(d));
            owner.takeProfitInput.setText(owner.takeProfitPrice);
        } else {
            Toast.makeText(owner.getActivity(), "请输入止盈范围", Toast.LENGTH_SHORT).show();
            owner.takeProfitPrice = "0.00";
        }
    }
}
