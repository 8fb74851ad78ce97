/*
 * Activity that hosts a sliding quote list. It chooses PricelistSlidingF or PricelistSlidingGoldF
 * from the "started" extra and sets that fragment class's static mode to quoteType. Quote
 * notifications from the list go to its handler as messages 936 and 937 with the code as payload,
 * and row taps open PriceFA with that row's values. quoteType is static and is reset to "hq" when
 * the home arrow is used or the activity is destroyed.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.tools.ExchangeHelper;
import com.fx678.shenyin5.finace.a0000.tools.FavoriteButtonHelper;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.chart.fragment.PriceDetailListener;
import com.fx678.shenyin5.finace.chart.fragment.PricelistSlidingF;
import com.fx678.shenyin5.finace.chart.fragment.PricelistSlidingGoldF;
import com.fx678.shenyin5.finace.m1010.listener.ConfigNewsListener;
import com.umeng.analytics.MobclickAgent;

/**
 * [Tab_PriceListA 行情栏目，滑动列表]
 */
public class Tab_PriceListA extends BaseActivity implements DataLoadListener,
        PriceDetailListener, ConfigNewsListener {

	/**
	 * Static, so a value set elsewhere reaches this screen; null becomes "flag_yb" in onCreate.
	 */
	public static String quoteType = "hq";
	/**
	 * Set from the "started" extra; null when extras exist but lack that key.
	 */
	private String listType = "";

    private Button actionButton;
    TextView exchangeNameView;
    private ImageButton backButton;
    private ProgressBar progressBar;

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a00046);

        backButton = (ImageButton) findViewById(R.id.menu_back);
        Bundle extras = getIntent().getExtras();
        // "started" picks the list: "global" or "gold"; without extras (the 2015 home opens the spot
        // exchanges so) the global one. Any other value adds no fragment.
        listType = extras != null ? extras.getString("started") : "global";

        backButton = (ImageButton) findViewById(R.id.menu_back);
        backButton.setOnClickListener(new TabPriceListBackListener(this));

        exchangeNameView = (TextView) findViewById(R.id.titlebar_exchangename);
        progressBar = (ProgressBar) findViewById(R.id.pbar);


        // A null quoteType falls back to "flag_yb" before it is copied into the fragment's static
        // mode.
        if (quoteType == null) {
            quoteType = "flag_yb";
        }

        applyStatusBarColor(R.color.color_title_2);

        exchangeNameView.setTextColor(getResources().getColor(R.color.white) );

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PricelistSlidingF fragment;
        PricelistSlidingGoldF fragmentGold;

        // Comparing from the literal keeps a null listType from throwing; it matches neither
        // branch and the container stays empty.
        if ("global".equals(listType)) {
            fragment = new PricelistSlidingF();
            // mode is static on the fragment class and is set before commit, so it is in place by
            // the time the fragment is attached.
            PricelistSlidingF.mode = quoteType;
            transaction.replace(R.id.a10001_container, fragment);
            transaction.commit();
        }else if( "gold".equals(listType) ){
            fragmentGold = new PricelistSlidingGoldF();
            PricelistSlidingGoldF.mode = quoteType;
            transaction.replace(R.id.a10001_container, fragmentGold);
            transaction.commit();
        }
    }


	/**
	 * 
	 * @Description: 点击左上角Arrow，点击去行情栏目
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			// Resetting before finish keeps a changed quoteType from carrying over to the next
			// screen that reads it.
			quoteType = "hq";
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Also reset on destroy, which covers exits other than the home arrow, such as the back
		// key.
		quoteType = "hq";
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
       MobclickAgent.onResume(this);
	}

    @Override
    public void onPause() {
        super.onPause();
       MobclickAgent.onPause(this);
    }

    /**
     * Overridden without calling super, so no instance state, fragment state included, is saved; a
     * re-created activity builds a fresh fragment in onCreate.
     */
    @Override
	protected void onSaveInstanceState(Bundle outState) {
	}

    final void updateFavorite(String code) {
        // Updates actionButton through FavoriteButtonHelper for the given code, using the host
        // context.
        FavoriteButtonHelper.updateButton(this.getHostContext(), actionButton, code);
    }

	/**
	 * Created at construction, before onCreate, so the notify methods can post to it as soon as
	 * the list calls them.
	 */
	private Handler handler = new TabPriceListHandler(this);

	@Override
	public void notifyQuote(String code) {
		// The code travels as obj under what 936; the handler decides what to do with it.
		Message msg = new Message();
		msg.obj = code;
		msg.what = 936;
		handler.sendMessage(msg);
	}

	@Override
	public void notifyQuoteError(String code) {
		// Errors go under what 937 with the same code payload, so the handler can tell them apart
		// from updates.
		Message msg = new Message();
		msg.obj = code;
		msg.what = 937;
		handler.sendMessage(msg);
	}


	@Override
	public void openPriceDetail(String flag, String code, String name, String selected, String ex, String decimal,
                                String last, String open , String high ,String low , String lastClose, String updown, String updownRate,
                                String time , String pStart, String pMiddle ,String pEnd  ,String pDraw

                                ) {

		Intent i = new Intent(this, PriceFA.class);

		i.putExtra("flag", flag);
		i.putExtra("code", code);
		i.putExtra("name", name);

		i.putExtra("selected", selected);
		i.putExtra("ex", ex);

        // When the title reads "自选" the exchange name is looked up from ex; otherwise the title
        // text itself is passed as ex_name.
        if (exchangeNameView.getText().toString().equals("自选")) {
            i.putExtra("ex_name", ExchangeHelper.getExchangeName(ex));
        } else {
            i.putExtra("ex_name", exchangeNameView.getText()
                    .toString());
        }

		i.putExtra("decimal", decimal);

        // Row values are passed as strings under keys that differ from some parameter names, for
        // example lastClose as "lastclose" and pDraw as "p_draw".
        i.putExtra("last", last);
        i.putExtra("open", open);
        i.putExtra("high", high);
        i.putExtra("low", low);
        i.putExtra("lastclose", lastClose);
        i.putExtra("updown", updown);
        i.putExtra("updownrate", updownRate);
        i.putExtra("time", time);
        i.putExtra("p_start", pStart);
        i.putExtra("p_middle", pMiddle);
        i.putExtra("p_end", pEnd);
        i.putExtra("p_draw", pDraw);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean translucentStatus;


    /**
     * Only records the flag in translucentStatus. No window setting is changed.
     */
    @Override
    public void setTranslucentStatus(boolean on) {
        this.translucentStatus = on;
    }
}
