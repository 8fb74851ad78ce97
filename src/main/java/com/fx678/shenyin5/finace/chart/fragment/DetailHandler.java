/*
 * Turns status messages posted for a PriceDetailFragment into UI work. Code 903 hands its
 * PriceData to updateRows. Codes 915 and 916 show a short toast. Every other code, including the
 * 900 failure code, is ignored.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.shenyin5.finace.alert.data.PriceData;

class DetailHandler extends Handler {
    final PriceDetailFragment owner;

    DetailHandler(PriceDetailFragment priceDetailFragment) {
        this.owner = priceDetailFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 903:
                // msg.obj must be a PriceData or null, or this cast throws ClassCastException.
                owner.updateRows((PriceData) msg.obj);
                break;
            case 915:
                Toast.makeText(owner.getActivity(), "已添加到我的自选中。", Toast.LENGTH_SHORT).show();
                break;
            case 916:
                Toast.makeText(owner.getActivity(), "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
