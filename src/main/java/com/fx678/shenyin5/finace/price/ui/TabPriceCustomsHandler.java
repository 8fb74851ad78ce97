/*
 * Main-thread handler for Tab_PriceCustomsA. A 917 message shows a fixed short toast over the
 * owner activity, and every other message code is ignored.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 917: the custom list is empty.
 */
class TabPriceCustomsHandler extends Handler {
    final Tab_PriceCustomsA owner;

    TabPriceCustomsHandler(Tab_PriceCustomsA owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 917) {
            Toast.makeText(owner, "我的自选为空，请在行情详情中添加", Toast.LENGTH_SHORT).show();
        }
    }
}
