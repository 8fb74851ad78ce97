/*
 * Turns heartbeat tick messages into starts of the THeartBeatIS service, carrying the current
 * username, token and market code of TMainA; other codes are ignored.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.trading.tservice.THeartBeatIS;

class HeartBeatHandler extends Handler {
    final TMainA main;

    HeartBeatHandler(TMainA owner) {
        main = owner;
    }

    @Override
    public void handleMessage (Message msg) {
    	
        switch (msg.what) {
        case 5655:
        	// The intent is rebuilt on each tick, so a changed token or market code is picked up.
        	main.heartBeatIntent = new Intent(main, THeartBeatIS.class);
        	main.heartBeatIntent.putExtra("username", main.username);
        	main.heartBeatIntent.putExtra("token", main.token);
        	main.heartBeatIntent.putExtra("marketcode", main.marketCode);
        	main.startService(main.heartBeatIntent);
        	break;
        default:
            break;
        }
    }
}
