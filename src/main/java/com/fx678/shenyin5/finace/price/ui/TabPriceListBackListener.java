/*
 * Back-button listener for Tab_PriceListA. The reset of quoteType goes to a static field, so it
 * outlives this activity instance and is what the next Tab_PriceListA starts from.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.view.View;

/**
 * The title bar's back button: leaves the list, and the next list opens with the global quotes.
 */
class TabPriceListBackListener implements View.OnClickListener {
    final Tab_PriceListA owner;

    TabPriceListBackListener(Tab_PriceListA owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Tab_PriceListA.quoteType = "hq";
        owner.finish();
    }
}
