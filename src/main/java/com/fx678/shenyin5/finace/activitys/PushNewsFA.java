/*
 * onStart reads nid, type and publish from the extras, takes the title from the "notification"
 * prefs and queues a message carrying nid on PushNewsHandler. openNewsDetail builds the
 * single-entry intent, starts the detail screen without animation, clears the prefs and finishes.
 * It uses the preferences field, which onStart sets only when extras were present.
 */
package com.fx678.shenyin5.finace.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.OpenActivities;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Pass-through screen for a pushed news item. It opens NewsDetailViewFA with a one-entry list and
 * then finishes.
 */
public class PushNewsFA extends BaseActivity {

	private String nid;
	String newsTitle;
	private String type;
	String publishTime;
	private RelativeLayout newsLayout;//loading

	// 界面消息处理
	private Handler handler = new PushNewsHandler(this);
	private SharedPreferences preferences;

	@Override
	protected void onStart() {
		super.onStart();
		
		// onStart runs each time the activity becomes visible again, so every return with extras
		// queues another message.
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is sent, and the screen stays open on its layout.
		if(bundle != null){
			nid = bundle.getString("nid");
			type = bundle.getString("type");
			publishTime = bundle.getString("publish");
			// preferences is assigned only here, and openNewsDetail uses it, so opening relies on
			// onStart having found extras.
			preferences = this.getSharedPreferences("notification", Context.MODE_PRIVATE);
			// The title comes from the "notification" preferences, not the intent. A missing key
			// gives an empty title.
			newsTitle = preferences.getString("news_title", "");
			
			// Opening goes through the handler, so it runs after onStart returns, not inside it.
			Message msg = handler.obtainMessage();
			msg.what = 837;
			msg.obj = nid;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * NewsDetailViewFA reads parallel lists of ids, titles, times, images and columns. Each list
	 * holds one entry, and "news_position" "0" selects it.
	 */
	public void openNewsDetail(String newsId,String newsTitle,String publishTime,String imageUrl){
		
		// A null or empty time is replaced with the current time.
		if(publishTime == null || publishTime.equals("")){
			publishTime = CommonUtils.getTimestamp(getHostContext());
		}
		
		ArrayList<String> newsIDs = new ArrayList<String>();
		newsIDs.add(newsId);
		ArrayList<String> newsTitles = new ArrayList<String>();
		newsTitles.add(newsTitle);
		ArrayList<String> times = new ArrayList<String>();
		times.add(publishTime);
		ArrayList<String> images = new ArrayList<String>();
		images.add(imageUrl);
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("HTMDATA_NEWS_PUSH");
		
		Intent intent = new Intent(this, NewsDetailViewFA.class);
		intent.putStringArrayListExtra("newsData_ids", newsIDs);		//标题ID
		intent.putStringArrayListExtra("newsData_titles", newsTitles);
		intent.putStringArrayListExtra("newsData_times", times);
		intent.putStringArrayListExtra("newsData_images",images);
		intent.putStringArrayListExtra("newsData_columns",columns);
		// The position is passed as the string "0", not as an int.
		intent.putExtra("news_position", "0");
		intent.putExtra("oid", "1");
		intent.putExtra("come4", "xg_push");
		
		//直接打开该新闻
		startActivity(intent);
		// Zero animations keep this pass-through screen from showing.
		overridePendingTransition(0,0);
		// Wipes every "notification" preference. A later open without a fresh write gets an empty
		// title.
		preferences.edit().clear().commit();
		// Finishing after startActivity removes this screen, so going back from the detail screen
		// does not return here.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除窗口标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_push_payin);
		newsLayout = (RelativeLayout)findViewById(R.id.rl_layout_news_loading);
		// The loading view is hidden at once, so it never shows while the screen passes through.
		newsLayout.setVisibility(View.GONE);
		OpenActivities.add(this);
	}

}
