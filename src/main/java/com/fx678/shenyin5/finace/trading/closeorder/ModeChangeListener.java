/*
 * Keeps the owner's direction in step with the radio group: the buy or sell button sets buySell to
 * "0" or "1" and shows the matching rows, then both amounts are recomputed from owner.price and
 * message 902 refreshes the quote rows.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final LimitOrderFragment owner;

    ModeChangeListener(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 after the group is cleared, leaves buySell as it was but still
        // recomputes and refreshes.
        switch (checkedId) {
            case R.id.rb_neworder_buy:
                owner.buySell = "0";
                owner.showBuyRows();
                break;
            case R.id.rb_neworder_sell:
                owner.buySell = "1";
                owner.showSellRows();
                break;
        }
        owner.updateStopLossAmount(owner.price);//更新价格
        owner.updateTakeProfitAmount(owner.price);
        owner.postMessage(902);
    }
}
