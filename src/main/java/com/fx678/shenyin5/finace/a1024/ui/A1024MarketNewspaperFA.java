/*
 * Hosts a market-newspaper screen: onCreate sets up a toolbar with an up arrow, starts an animated
 * image, registers the activity with OpenActivities, prepares an action button and adds a
 * MarketNewspaperFragment. The fragment receives the launching intent's extras as its arguments.
 * Each resume calls LoginChecker.check and the analytics resume hook, and each pause calls the
 * matching analytics pause hook.
 */
package com.fx678.shenyin5.finace.a1024.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.OpenActivities;
import com.fx678.shenyin5.finace.a0000.tools.DensityUtil;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.a1024.fragment.MarketNewspaperFragment;
import com.fx678.shenyin5.finace.a1024.gif.GifType;
import com.fx678.shenyin5.finace.a1024.gif.GifView;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.umeng.analytics.MobclickAgent;

public class A1024MarketNewspaperFA extends BaseActivity {

	private Button stockButton;
	
	private boolean enabled = true;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only on first creation, so returning to this screen from
		// another one repeats the check.
		LoginChecker.check(this, true);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	GifView gifView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1024_fragment_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		gifView = (GifView) findViewById(R.id.gif1);
		gifView.setGifImageType(GifType.COVER);
		// The 45 by 9 dp size is converted to pixels, so the animation keeps the same physical
		// size on screens of any density.
		gifView.setShowDimension(DensityUtil.dpToPx(this, 45.0F), DensityUtil.dpToPx(this, 9.0F));
		gifView.setGifImage(R.drawable.bsdsginmovie);

		OpenActivities.add(this);

		setupStockButton();
		MarketNewspaperFragment marketNewspaperFragment = new MarketNewspaperFragment();
		// The extras are passed through as they are; if the intent carried none, getExtras returns
		// null and the fragment is given no arguments.
		marketNewspaperFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.al_container, marketNewspaperFragment).commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setupStockButton() {
		stockButton = (Button) findViewById(R.id.action_btn);
		// The button is handed to ActionUtil with the key STOCK, and what it shows and does is set
		// up there.
		ActionUtil.setupAdButton(getHostContext(), stockButton, "STOCK");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
