/*
 * Handler for Tab_PriceListA that copies the text carried by a 936 message into the owner's
 * exchangeNameView. msg.obj must be a String or null, or the cast throws ClassCastException.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 936: the tab now shown; its name (msg.obj) becomes the title.
 */
class TabPriceListHandler extends Handler {
    final Tab_PriceListA owner;

    TabPriceListHandler(Tab_PriceListA owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 936) {
            owner.exchangeNameView.setText((String) msg.obj);
        }
    }
}
