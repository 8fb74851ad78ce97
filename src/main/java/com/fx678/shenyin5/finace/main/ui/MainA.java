/*
 * Home screen. onCreate reads an optional advert from the launching intent's extras, binds each
 * tile button to a touch listener that navigates on release, checks for updates, starts the
 * price-alert service and restarts the live-message service. The listeners read the
 * package-visible linkOpener and advertisement fields, so both are set before initButtons runs.
 * Back must be pressed twice within two seconds to exit, and the version label shows build details
 * only on each tenth tap.
 */
package com.fx678.shenyin5.finace.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.LinkOpener;
import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.a0000.tools.AppInfo;
import com.fx678.shenyin5.finace.a0000.tools.UpdateChecker;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.a1006.services.AlertPriceS;
import com.fx678.shenyin5.finace.m1005.model.M1005LiveS;

public class MainA extends Activity {

	/**
	 * Uptime of the last unconfirmed back press; 0 means there has been none yet.
	 */
	private long lastBackPressTime;
    private ImageButton goldButton ;
    private ImageButton globalButton ;
    private ImageButton newsButton ;
    private ImageButton customsButton ;
    private ImageButton shareButton ;
    private ImageButton analysisButton ;
    private ImageButton moreServiceButton ;
	private ImageButton simulatedTradeButton;
	private ImageButton physicalOrderButton;
	private TextView adTitleText;
	/**
	 * Created in onCreate before initButtons and used by several tile listeners to open links.
	 */
	LinkOpener linkOpener;
    
    
	/**
	 * Taps on the version label since the last build-info toast.
	 */
	private int clickCount=0;
	AdvertItem advertisement = null ;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		com.google.a.a.b.a_2.a(this).a();
		// Window features must be requested before any content is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        linkOpener = new LinkOpener() ;
        
		adTitleText = (TextView) this.findViewById(R.id.txt_advert_name);
        
        // Only the splash passes extras; started without them (by the launch advert or the
        // guide), MainA has no advert.
        Bundle extras = this.getIntent().getExtras();
        // A missing key also yields null, and the title text is then left untouched.
        advertisement = extras == null ? null : (AdvertItem) extras.getSerializable("advertising") ;
        if( advertisement != null ){
        	adTitleText.setText(advertisement.getTitle()) ;
        }
        
        initButtons();
        /* 检查更新 */
        UpdateChecker updateChecker = new UpdateChecker() ;
		updateChecker.checkUpdate(this,false) ;
		// If the alert service is already running, startService delivers a new start command
		// instead of creating a second instance.
		this.startService(new Intent(this, AlertPriceS.class));
		// Stopping first means a live service left over from an earlier launch is torn down before
		// the new start.
		this.stopLiveService();
		this.startLiveService();
    }

	private void initButtons(){
		goldButton = (ImageButton) this.findViewById(R.id.img_btn_gold);
		goldButton.setOnTouchListener(new GoldTouchListener(this));
		
        globalButton = (ImageButton) this.findViewById(R.id.img_btn_global);
        globalButton.setOnTouchListener(new GlobalTouchListener(this));
        
        newsButton = (ImageButton) this.findViewById(R.id.img_btn_news);
        newsButton.setOnTouchListener(new NewsTouchListener(this));
        
        customsButton = (ImageButton) this.findViewById(R.id.img_btn_customs);
        customsButton.setOnTouchListener(new CustomsTouchListener(this));
        
        shareButton = (ImageButton) this.findViewById(R.id.img_btn_share);
        shareButton.setOnTouchListener(new AdvertisementTouchListener(this));
        
        analysisButton = (ImageButton) this.findViewById(R.id.img_btn_analysis);
        analysisButton.setOnTouchListener(new M1006TouchListener(this));
        
        moreServiceButton = (ImageButton)this.findViewById(R.id.img_btn_more);
		moreServiceButton.setOnTouchListener(new MoreServiceTouchListener(this));
		
		simulatedTradeButton = (ImageButton) this.findViewById(R.id.btn_simulated_trade);
		TextView tvTradeTitle = (TextView) this.findViewById(R.id.tv_simulated);
		simulatedTradeButton.setOnTouchListener(new SimulatedTradeTouchListener(this));
		
		physicalOrderButton = (ImageButton) this.findViewById(R.id.btn_physical_order);
		physicalOrderButton.setOnTouchListener(new PhysicalOrderTouchListener(this));
	}

	
	
	
	
	
	@Override  
	protected  void  onNewIntent (Intent intent)  
	{  
	  super. onNewIntent (intent);  
	   // Later getIntent() calls see this intent; advertisement was read in onCreate and is not
	   // refreshed here.
	   setIntent (intent);  
	}
	
	/**
     * 启动 实时直播（消息）服务
     */
    private void startLiveService (){
    	Intent intent = new Intent(this,M1005LiveS.class);    	
    	this.startService(intent) ;
    }
    
    /**
     * 停止 实时直播（消息）服务
     */
    private void  stopLiveService(){
    	Intent intent = new Intent(this,M1005LiveS.class);    	
    	this.stopService(intent) ;
    }
    
    
	/**
	 * 点版本号出版本号等信息
	 * @param v
	 */
	public void onClick(View v) {
		// The version label counts taps; the home tabs button opens the 2015 home.
		if( v.getId()==R.id.app_vn_text){
			showBuildInfo() ;
		} else if (v.getId() == R.id.btn_home_tabs) {
			startActivity(new Intent(this, HomeTabA.class));
		}
	}
	
	private void showBuildInfo(){
		clickCount++;
		// For example, taps one to nine only count; the tenth shows the toast and resets to 0, so
		// the eleventh starts a new run.
		if( clickCount == 10 ){
			clickCount = 0 ;
			AppInfo appInfo = new AppInfo();
			
			String appkey = AppInfo.getMetaData(this.getApplicationContext(), "UMENG_APPKEY") ;
			String msk = AppInfo.getMetaData(this.getApplicationContext() , "UMENG_MESSAGE_SECRET") ;
			
			int vc = appInfo.getVersionCode() ;
            String pn= appInfo.getPackageName() ;
			String vn = appInfo.getVersionName() ;
			CharSequence token = MarketUrls.getToken("") ;
			
	    	// The upgrade-version line strips the dots from the version name, so "2.3.1" shows as
	    	// "231".
	    	Toast.makeText(
	    			this.getApplicationContext(), 
					"包名：" + pn + "\n" + 
	    			"token：" + token + "\n" + 
					"s：YOUR_SECRET_KEY" + "\n" +
	    			"版本号：" + vn + "\n" +
	    			"升级版本号："+vn.replace(".","")+"\n" +
	    			"版本code：" +vc + "\n" + 
	    			"平台：android" + "\n" + 
					"友盟key：" + appkey + "\n",
	    			Toast.LENGTH_LONG ).show();
		}
	}
	 
	@Override  
	public  void  onBackPressed() {
		// A first press, or one 2000 ms or more after the last, only records the time and warns.
		// With presses at 5000 and 6500 ms the app exits, while 5000 and 7500 ms warn again and
		// restart the window from 7500.
		if(lastBackPressTime != 0 && SystemClock.uptimeMillis() - lastBackPressTime < 2000L) {
		    SharedPreferences sp = getSharedPreferences("prefs_read_news", Context.MODE_MULTI_PROCESS) ;
		    // Clears every entry in prefs_read_news on exit; commit writes synchronously before
		    // finish runs.
		    sp.edit().clear().commit();
		    finish();
		    super .onBackPressed();
		}else{
		    lastBackPressTime = SystemClock.uptimeMillis() ;
		    Toast.makeText(this, this.getString(R.string.exit_reminder), Toast.LENGTH_SHORT).show() ;
		}
		
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking pairs this call with the onPause call below.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
