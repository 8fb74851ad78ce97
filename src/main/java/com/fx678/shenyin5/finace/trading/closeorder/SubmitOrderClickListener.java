/*
 * Validates LimitOrderFragment's order fields before submitting. Each failed check shows a toast
 * and returns, and submitOrder is called only when every check passes. Checks run in order on
 * units, price, the two price-range texts and the stop-loss and take-profit inputs, then compare
 * the stop-loss and take-profit prices with their limit texts.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

class SubmitOrderClickListener implements View.OnClickListener {
    final LimitOrderFragment fragment;

    SubmitOrderClickListener(LimitOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if ("0".equals(this.fragment.units))
        {
            Toast.makeText(this.fragment.getActivity(), "手数不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null price or one that parses to zero is refused; a non-numeric price throws here.
        if ((this.fragment.price == null) || (Double.parseDouble(this.fragment.price) == 0.0D))
        {
            Toast.makeText(this.fragment.getActivity(), "请填写价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String sellPrice = this.fragment.sellPriceText.getText().toString();
        String buyPrice = this.fragment.buyPriceText.getText().toString();
        // Either range text still at "0.00" is taken to mean the range has not loaded yet.
        if (("0.00".equals(sellPrice)) || ("0.00".equals(buyPrice)))
        {
            Toast.makeText(this.fragment.getActivity(), "请等待价格范围初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        // A lone "." cannot be parsed; the matching price is reset to "0.00" so the later limit
        // check skips it.
        if (".".equals(this.fragment.stopLossInput.getText().toString()))
        {
            Toast.makeText(this.fragment.getActivity(), "止损价格格式异常", Toast.LENGTH_SHORT).show();
            this.fragment.stopLossPrice = "0.00";
            return;
        }
        if (".".equals(this.fragment.takeProfitInput.getText().toString()))
        {
            Toast.makeText(this.fragment.getActivity(), "止盈价格格式异常", Toast.LENGTH_SHORT).show();
            this.fragment.takeProfitPrice = "0.00";
            return;
        }
        // Parsed only so that malformed prices fail here
        Double sellValue = Double.valueOf(Double.parseDouble(sellPrice));
        Double buyValue = Double.valueOf(Double.parseDouble(buyPrice));
        Double priceValue = Double.valueOf(Double.parseDouble(this.fragment.price));
        // "0.00" means no stop loss and skips this check. For side "0" the stop loss must be
        // strictly above the stopLossAmount value, and for side "1" strictly below; with a limit
        // of 10.50, side "0" accepts 10.60 but refuses 10.50 and 10.40. Sides other than "0" and
        // "1" are not checked.
        if (!this.fragment.stopLossPrice.equals("0.00"))
        {
            Double stopLoss = Double.parseDouble(this.fragment.stopLossPrice);
            Double stopLossLimit = Double.parseDouble(this.fragment.stopLossAmount.getText().toString());
            if (this.fragment.buySell.equals("0")) {
                if ((stopLoss.doubleValue() < stopLossLimit.doubleValue()) || (stopLoss.doubleValue() == stopLossLimit.doubleValue())) {
                    Toast.makeText(this.fragment.getActivity(), "止损价格不符合条件", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (this.fragment.buySell.equals("1")
                    && ((stopLoss.doubleValue() > stopLossLimit.doubleValue()) || (stopLoss.doubleValue() == stopLossLimit.doubleValue()))) {
                Toast.makeText(this.fragment.getActivity(), "止损价格不符合条件", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Mirror of the stop-loss rule: for side "0" take profit must be strictly below the
        // takeProfitAmount value, and for side "1" strictly above; "0.00" skips it.
        if (!this.fragment.takeProfitPrice.equals("0.00"))
        {
            Double takeProfit = Double.parseDouble(this.fragment.takeProfitPrice);
            Double takeProfitLimit = Double.parseDouble(this.fragment.takeProfitAmount.getText().toString());
            if (this.fragment.buySell.equals("0")) {
                if ((takeProfit.doubleValue() > takeProfitLimit.doubleValue()) || (takeProfit.doubleValue() == takeProfitLimit.doubleValue())) {
                    Toast.makeText(this.fragment.getActivity(), "止盈价格不符合条件", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (this.fragment.buySell.equals("1")
                    && ((takeProfit.doubleValue() < takeProfitLimit.doubleValue()) || (takeProfit.doubleValue() == takeProfitLimit.doubleValue()))) {
                Toast.makeText(this.fragment.getActivity(), "止盈价格不符合条件", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Passes ten fields in the order submitOrder takes them.
        this.fragment.submitOrder(this.fragment.orderType, this.fragment.code, this.fragment.units, this.fragment.price, this.fragment.buySell, this.fragment.stopLossPrice, this.fragment.takeProfitPrice, this.fragment.ticketId, this.fragment.username, this.fragment.token);
    }
}
