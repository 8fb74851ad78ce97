/*
 * Shows the order screen: onCreate lays out a quote fragment in R.id.list and a position fragment
 * in R.id.empty, both given this activity's intent extras. The title's left button hands the back
 * action to the parent activity, and the back key goes to TMainA.exit().
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.trading.closeorder.PositionFragment;
import com.fx678.shenyin5.finace.trading.closeorder.QuoteFragment;

public class Tab_TOrderdataA extends BaseActivity{

    private TMainA.BR_MarketOpenOK marketOpenReceiver;

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when set, and cleared so a second call does nothing.
        if (marketOpenReceiver != null) {
            this.unregisterReceiver(marketOpenReceiver);
            marketOpenReceiver = null;
        }
    }
    private View emptyView=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ti_tab_orderdataa);

        QuoteFragment f = new QuoteFragment();
        f.setArguments( getIntent().getExtras() );
        // Each fragment gets its own transaction; the second uses replace, so it swaps out
        // whatever already sits in R.id.empty.
        getSupportFragmentManager().
            beginTransaction()
            .add(R.id.list, f)
            .commit();

        PositionFragment f2 = new PositionFragment();
        f2.setArguments( getIntent().getExtras() );
        getSupportFragmentManager().
            beginTransaction()
            .replace(R.id.empty, f2)
            .commit();
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_title_left:
			// getParent() returns null unless this activity is embedded in another, so this button
			// works only when it is.
			getParent().onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so the back key never just finishes this screen; TMainA.exit()
		// handles it instead.
		TMainA.exit();
	}

}
