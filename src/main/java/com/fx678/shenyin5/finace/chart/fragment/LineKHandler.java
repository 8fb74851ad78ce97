/*
 * Drives Line_k_Fragment's static chart state from messages. The handler holds no reference of its
 * own and acts only through Line_k_Fragment's static members. 902 calls refreshKLine, and 903
 * stores and shows a pushed PriceData.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.alert.data.PriceData;

final class LineKHandler extends Handler {
    public void handleMessage(Message message) {
        switch (message.what) {
            // K-line data loaded
            case 902:
                Line_k_Fragment.refreshKLine();
                break;
            // price pushed for the shown code
            case 903:
                // Pushes with no object, no price code or another code are dropped, so only quotes
                // for currentCode reach latestPrice and updatePrice.
                if (message.obj != null && ((PriceData) message.obj).getPriceCode() != null
                        && Line_k_Fragment.currentCode.equals(((PriceData) message.obj).getPriceCode())) {
                    Line_k_Fragment.latestPrice = (PriceData) message.obj;
                    Line_k_Fragment.updatePrice(Line_k_Fragment.latestPrice);
                }
                break;
            default:
                break;
        }
    }
}
