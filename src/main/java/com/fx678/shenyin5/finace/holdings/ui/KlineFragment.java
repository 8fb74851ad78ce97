/*
 * Shows a min1 k-line chart for one instrument and keeps it current. onCreateView reads the
 * arguments, adds the chart and starts a background load. loadKline fetches the series and posts
 * its last point to the handler as message 903. Live quotes come from a PriceUpdater that runs
 * between onResume and onPause. handlePrice redraws the chart from the stored series plus the
 * newest quote, and reloads once quote time has moved more than 60 past the last reload. The host
 * activity must implement QuoteListener and DataLoadListener.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.alert.loader.DebugLog;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;
import com.fx678.shenyin5.finace.m2005.helper.PriceBoardHelper;

import java.util.List;

public class KlineFragment extends Fragment {

	/**
	 * loadKline writes this series and handlePrice reads it. Both are synchronized on the
	 * fragment, so a reload cannot swap the list during a redraw.
	 */
	private List<KData> points;
	private LinearLayout container;
	private View rootView;
	private KlineChartView chartView;
	private SharedPreferences prefs;
	String code;
	private String name;
	private String decimal;
	private PriceUpdater subscriber;
	private PriceFormatter formatter;
	QuoteListener listener;
	DataLoadListener loadListener;
	PriceBoardHelper helper;
	private String selectedCode;
	KData lastPoint;
	/**
	 * Quote time of the last reload; 0 means no quote has been seen yet.
	 */
	Long lastTime = 0L;// 最后一个时间
	final Handler handler = new KlineHandler( this );

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		try {
			// The host must implement both interfaces. If it lacks either, the failure surfaces
			// here with a message naming them, not later on first use.
			listener = ( QuoteListener ) activity;
			loadListener = ( DataLoadListener ) activity;
		} catch ( ClassCastException ex ) {
			throw new ClassCastException( activity.toString( ) + " must implement QuoteListener,DataLoadListener" );
		}
	}

	@Override
	public void onPause( ) {
		super.onPause( );
		// This relies on onResume having created the subscriber. Each resume builds a fresh one
		// for the same code.
		subscriber.stop( );

	}

	@Override
	public void onResume( ) {
		super.onResume( );
		subscriber = new PriceUpdater( code, null, formatter, handler );
		DebugLog.log( "" );
		subscriber.start( );
	}
	
	/**
	 * Fills the URL placeholders with the exchange code, the instrument code, type min1, a
	 * timestamp and the token. The key is hashed from the exchange code, the encoded time, the
	 * token and the market key. The fetch returns within this call. A non-empty result keeps its
	 * last point as lastPoint and copies that point's fields into a PriceData.
	 */
	final synchronized void loadKline( String excode, String code ) {
		String time = CommonUtils.getTimestamp( getActivity( ) );
		String path = MarketUrls.getBaseUrl( "" ) + "kline.php?excode=PA_EX&code=PA_CODE&type=PA_TYPE&time=PA_TIME&token=PA_TOKEN&key=PA_KEY";
		String url = path.replaceFirst( "PA_EX", excode ).replace( "PA_CODE", code ).replace( "PA_TYPE", "min1" ).replace( "PA_TIME", time ).replace( "PA_TOKEN", MarketUrls.getToken( "" ) ).replaceFirst( "PA_KEY", HashUtil.hash( excode + CommonUtils.encodeTime( time ) + MarketUrls.getToken( "" ) + MarketUrls.getMarketKey( "" ) ) );
		points = new JsonLoader( ).fetchKline( url );
		if ( points != null && points.size( ) >= 1 ) {
			PriceData quote = new PriceData( );
			lastPoint = points.get( points.size( ) - 1 );
			quote.setPriceExcode( excode );
			quote.setPriceCode( code );
			quote.setPriceLast( lastPoint.getClose( ) );
			quote.setPriceAverage( lastPoint.getAverage( ) );
			quote.setPriceQuoteTime( lastPoint.getTimeLong( ) );
			quote.setPriceHigh( lastPoint.getHigh( ) );
			quote.setPriceLow( lastPoint.getLow( ) );
			quote.setPriceOpen( lastPoint.getOpen( ) );
			quote.setPriceVolume( lastPoint.getVolume( ) );
			quote.setPriceClose( lastPoint.getClose( ) );
			// Handed to the main thread, where the chart and the host's views may be touched.
			handler.obtainMessage( 903, quote ).sendToTarget( );
		}
	}
	
	synchronized void handlePrice( PriceData quote ) {
		// Quotes whose exchange code differs from selectedCode are ignored. Each accepted last
		// price reaches the host even before the series has loaded.
		if ( quote != null && quote.getPriceExcode( ).equals( selectedCode ) ) {
			listener.onLastPrice( quote.getPriceLast( ) );
			if ( points != null && points.size( ) > 0 ) {
				chartView.setInitFlag( true );
				chartView.setData( points );
				KData point = new KData( );
				point.setAverage( quote.getPriceAverage( ) );
				// With no last price, the new point closes at the quote's previous close.
				if ( quote.getPriceLast( ) == null ) {
					point.setClose( quote.getPriceLastClose( ) );
				} else {
					point.setClose( quote.getPriceLast( ) );
				}
				point.setDate( formatter.formatDate( quote.getPriceQuoteTime( ) ) );
				point.setTimeLong( quote.getPriceQuoteTime( ) );
				point.setHigh( quote.getPriceHigh( ) );
				point.setLow( quote.getPriceLow( ) );
				point.setOpen( quote.getPriceOpen( ) );
				point.setVolume( quote.getPriceVolume( ) );
				chartView.addPoint( point );
				try {
					// Example: the first quote, at 1000, only records lastTime. A quote at 1060
					// does nothing. At 1061 an update task starts and lastTime moves to 1061. If
					// the time fails to parse, the check is skipped.
					Long serverTime = Long.parseLong( quote.getPriceQuoteTime( ) );
					if ( lastTime == 0 ) {
						lastTime = Long.parseLong( quote.getPriceQuoteTime( ) );
					} else {
						if ( serverTime > lastTime + 60 ) {
							startUpdateTask( selectedCode, code );
							lastTime = serverTime;
						}
					}
				} catch ( Exception ex ) {
				}
			}
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		formatter = new PriceFormatter( );
		helper = new PriceBoardHelper( getActivity( ) );
		// The root view survives view recreation, so the arguments are read and the first load is
		// started only once. The formatter and helper are rebuilt every time.
		if ( rootView == null ) {
			rootView = inflater.inflate( R.layout.layout_chart_stock, container, false );
			code = getArguments( ).getString( "code" );
			name = getArguments( ).getString( "name" );
			decimal = getArguments( ).getString( "decimal" );
			selectedCode = getArguments( ).getString( "selected" );
			prefs = getActivity( ).getSharedPreferences( "optionaldata", Context.MODE_MULTI_PROCESS );
			this.container = ( LinearLayout ) rootView.findViewById( R.id.layout_canvas_stock );
			chartView = new KlineChartView( getActivity( ), decimal );
			this.container.addView( chartView );
			chartView.load( code, "160" );
			startLoadTask( selectedCode, code );
		}
		// Because we inflate in the onCreateView method of a fragment,
		// we should handle detaching the view from its parent if the view has
		// already been attached
		ViewGroup parent = ( ViewGroup ) rootView.getParent( );
		if ( parent != null ) {
			parent.removeView( rootView );
		}
		return rootView;
	}

	@SuppressLint( "NewApi" )
	private void startLoadTask( String excode, String code ) {
		LoadKlineTask task = new LoadKlineTask( this );
		// From Honeycomb on, the task runs on the thread pool executor, so it runs alongside other
		// AsyncTasks instead of queuing on the default serial executor.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] { excode, code } );
		} else {
			task.execute( new String[] { excode, code } );
		}
	}

	@SuppressLint( "NewApi" )
	private void startUpdateTask( String excode, String code ) {
		UpdatePriceTask task = new UpdatePriceTask( this );
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			// Uses the same executor choice as the load task; the third parameter is null.
			task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] { excode, code, null } );
		} else {
			task.execute( new String[] { excode, code, null } );
		}
	}

	private void sendMessage( int what ) {
		handler.sendEmptyMessage( what );
	}

}
