/*
 * Handles the item picked in the close-order dialog that CloseOrderClickListener builds, using
 * that listener's prepared intent and optionType. Items 0 and 1 open the close screen as a market
 * or limit close; items 2 and 3 cancel a stop loss or take profit, depending on which menu was
 * shown.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.content.DialogInterface;

class CloseOptionListener implements DialogInterface.OnClickListener {
	final CloseOrderClickListener listener;
	CloseOptionListener(CloseOrderClickListener listener) {
		this.listener = listener;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    switch (which) {
	        case 0:
	            listener.intent.putExtra("type", "marketclose");
	            listener.fragment.startActivity(listener.intent);
	            break;
	        case 1:
	            listener.intent.putExtra("type", "limitclose");
	            listener.fragment.startActivity(listener.intent);
	            break;
	        // Item 2 is the stop-loss cancel for types 1 and 3 and the take-profit cancel for type
	        // 2; for type 0 it is the plain cancel entry, so nothing happens.
	        case 2:
	            switch (listener.optionType) {
	                case 1:
	                    listener.cancelStopLoss();
	                    break;
	                case 2:
	                    listener.cancelTakeProfit();
	                    break;
	                case 3:
	                    listener.cancelStopLoss();
	                    break;
	                case 0:
	                default:
	            }
	            break;
	        // Item 3 cancels take profit only when both levels were listed (type 3); in the other
	        // menus it is the plain cancel entry or does not exist.
	        case 3:
	            switch (listener.optionType) {
	                case 3:
	                    listener.cancelTakeProfit();
	                    break;
	                case 0:
	                case 1:
	                case 2:
	                default:
	            }
	            break;
	        default:
	            break;
	    }

	}
}
