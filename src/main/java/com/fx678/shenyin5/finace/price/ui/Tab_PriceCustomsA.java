/*
 * Activity that shows the user's saved quote codes as a PricelistFragment and opens PriceFA for a
 * tapped row. On each resume it reads the saved codes for quoteType from CustomCodeStore, posts
 * message 917 to its handler when none are saved, and replaces the container with a new list built
 * from those codes. Progress callbacks from the list show or hide the progress bar. The home arrow
 * and the back key both finish the activity, and screen tracking starts and stops with onStart and
 * onStop.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.tools.ExchangeHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;
import com.fx678.shenyin5.finace.chart.fragment.PriceDetailListener;
import com.fx678.shenyin5.finace.chart.fragment.PricelistFragment;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * 
 * @ClassName: Tab_PriceCustomsA
 * @Description: {行情}栏目下，可选择行情列表
 * 
 */
public class Tab_PriceCustomsA extends BaseActivity implements DataLoadListener,
		PriceDetailListener {

	/**
	 * Static, so it is shared by every instance; it picks the code store in loadSelectedCode and
	 * reaches the fragment as "flag".
	 */
	public static String quoteType = "hq";
    private ProgressBar progressBar;
    /**
     * Codes read on each refresh; may be null or empty, and the list is still built with that
     * value.
     */
    private String selectedCode;

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before content is set, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a10001_price_customs);
		// Keeps the screen on while this activity's window is showing.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Status bar tinting runs only on API 19 and above; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // create our manager instance after the content view is set
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            // enable status bar tint
            systemBarTintManager.setStatusBarTintEnabled(true);
            // set a custom tint color for status bar
            systemBarTintManager.setStatusBarTintResource(R.color.blue_custom);
        }

		Toolbar toolbar = (Toolbar) findViewById(R.id.mToolbar);
		setSupportActionBar(toolbar);
		// Home shows as an up arrow with a custom drawable; taps on it reach onOptionsItemSelected
		// as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_);
        progressBar = (ProgressBar) findViewById(R.id.pbar);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshing in onResume rebuilds the list each time the screen returns, so codes changed
		// on another screen appear.
		refresh();
		
	}
	
	/**
	 * Codes must be loaded before the fragment is built, since the fragment receives them as
	 * arguments.
	 */
	final void refresh(){
		this.loadSelectedCode();
		this.showEditFragment(selectedCode, 0);
	}

    private void loadSelectedCode() {
        // A new CustomCodeStore is built for the static quoteType on every call, so changing
        // quoteType changes which codes load.
        selectedCode = (new CustomCodeStore(this, this.quoteType)).getCodes();
        // Null and "" both count as no codes; 917 is posted, but refresh still builds the fragment
        // afterwards.
        if (selectedCode == null || selectedCode.equals("")) {
            // 自选为空
            sendHandlerMessage(917);
        }
    }

	/**
	 * 载入自选行情列表
	 */
	private void showEditFragment(String selected, int ex) {
		// MODE_MULTI_PROCESS lets other processes reading edit_custom_view see the add_edit_view
		// flag set to true.
		SharedPreferences shared = getSharedPreferences("edit_custom_view",
				MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("add_edit_view", true);
		editor.commit();
		// The fragment gets its inputs only through arguments: flag, the selected codes, ex and
		// controller "custom".
		PricelistFragment fragment = new PricelistFragment();
		Bundle bundle = new Bundle();
		bundle.putString("flag", this.quoteType);
		bundle.putString("selected", selected);
		bundle.putInt("ex", ex);
		bundle.putString("controller", "custom");
		fragment.setArguments(bundle);

		// 保存当前页面设置
        SharedPreferences shared2 = getSharedPreferences("edit_custom_view", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor2 = shared2.edit();
        editor2.putBoolean("add_edit_view", true);
        editor2.commit();


		// replace removes any list already in the container, so repeated resumes never stack
		// fragments.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
		transaction.replace(R.id.a10001_container, fragment);
		transaction.commit();
	}

	/**
	 * 
	 * 显示行情详细页
	 */
	@Override
	public void openPriceDetail(String flag, String code, String name, String selected, String ex, String decimal,
                                String last, String open , String high ,String low , String lastClose, String updown, String updownRate,
                                String time , String pStart, String pMiddle ,String pEnd  ,String pDraw
                                ) {
		// Every row value goes to PriceFA as a string extra; ex_name is derived from ex through
		// ExchangeHelper, and several keys differ from the parameter names, for example lastClose
		// as "lastclose" and pStart as "p_start".
		Intent i = new Intent(this, PriceFA.class);
		i.putExtra("flag", flag);
        i.putExtra("code", code);
        i.putExtra("name", name);
		i.putExtra("selected", selected);
		i.putExtra("ex", ex);
        i.putExtra("ex_name", ExchangeHelper.getExchangeName(ex) );
		i.putExtra("decimal", decimal);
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
        i.putExtra("p_end", pEnd );
        i.putExtra("p_draw", pDraw);
        startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}


    /**
     * Field initializers run at construction, before onCreate, so the handler exists before
     * refresh first posts 917.
     */
    private Handler handler = new TabPriceCustomsHandler(this);

    private void sendHandlerMessage(int what) {
        handler.sendEmptyMessage(what);
    }


    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as the home arrow.
        finish();
    }

}
