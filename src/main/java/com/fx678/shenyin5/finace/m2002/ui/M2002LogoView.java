/*
 * On first creation, adds a KlineFragment for code USDX with two decimals and a HoldingsScreen in
 * one transaction. As QuoteListener it puts each last-price string it receives into usd_last_price
 * unchanged, and as DataLoadListener it shows or hides kline_progress.
 */
package com.fx678.shenyin5.finace.m2002.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.holdings.ui.HoldingsScreen;
import com.fx678.shenyin5.finace.holdings.ui.KlineFragment;
import com.fx678.shenyin5.finace.holdings.ui.QuoteListener;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * The USD game: the US dollar index's one-minute K-line with its live last price, and the user's
 * holdings.
 */
public class M2002LogoView extends BaseActivity implements QuoteListener, DataLoadListener {

    /**
     * These reach KlineFragment as string arguments, so DECIMAL is the text "2", not a number.
     */
    static final String EXCODE = "MYZS";
    static final String CODE = "USDX";
    static final String DECIMAL = "2";

    TextView lastPrice;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usd_game);
        lastPrice = (TextView) findViewById(R.id.usd_last_price);
        progress = findViewById(R.id.kline_progress);
        // On re-creation the fragment manager restores both fragments, so they are added only the
        // first time; a single commit makes them appear together.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("code", CODE);
            // The title resource also serves as the chart's name argument.
            args.putString("name", getString(R.string.usd_game_title));
            args.putString("decimal", DECIMAL);
            args.putString("selected", EXCODE);
            KlineFragment chart = new KlineFragment();
            chart.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.kline_container, chart)
                    .add(R.id.holdings_container, new HoldingsScreen()).commit();
        }
    }

    @Override
    public void onLastPrice(String last) {
        lastPrice.setText(last);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
