/*
 * Lists one code's ticks, newest first. onCreateView builds the view once from its arguments and
 * seeds priceList with a placeholder row. The two receivers post each pushed PriceData as message
 * 903 to the static TickHandler, and updateTickList, the entry point for those ticks, works out
 * the tick's change against the fixed last close. It then prepends the tick and rebuilds itemList,
 * the row maps for TickAdapter. The root view, the list and the adapter are kept in fields, so
 * they outlive onDestroyView and are reused.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Line_tick_Fragment extends Fragment {
	/**
	 * Created with the cached view. updateTickList redraws through it only once it exists.
	 */
	TickAdapter adapter;
	private ListView listView;
	private String stockCode;
	/**
	 * Rows keyed "fprice", "time", "fvolume" and "UpDown", replaced by a new list object on every
	 * accepted tick.
	 */
	List<Map<String, Object>> itemList;
	/**
	 * Newest first, with the seed row always last. Nothing in this class removes an entry.
	 */
	private List<PriceData> priceList;
	/**
	 * Set once from the "lastclose" argument. 0 means no usable base.
	 */
	private float lastClose = 0.00f;
	private String exchange, name, flag;
	private String decimalPlaces;
	/**
	 * Shared by all instances for parsing prices and formatting quote times.
	 */
	private static PriceFormatter formatter = new PriceFormatter();
	private View rootView;
	private PriceData priceData;
	/** The resumed tick list, which the ticks that handler takes are added to. */
	static Line_tick_Fragment shown;

	LayoutInflater inflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on resume and never cleared on pause, so a paused list still takes ticks until its
		// view is destroyed.
		shown = this;
	}

	private String lastCloseText;

	/**
	 * Entry point for pushed ticks. It does nothing until onCreateView has set stockCode.
	 */
	public void updateTickList(PriceData pd) {

		if (pd == null || stockCode == null) {
			return;
		}
		// The object passed in is kept, changed in place and stored, not copied.
		priceData = pd;

		// Four places is used when decimal is null or not one of "0" to "4".
		DecimalFormat df = DecimalFormats.FOUR_DECIMALS;
		// The precision comes from the "decimal" argument, not from the tick, so every row uses
		// the places fixed when the view was made.
		if (decimalPlaces != null) {
			if ("0".equals(decimalPlaces)) {
				df = DecimalFormats.ZERO_DECIMALS;
			} else if ("1".equals(decimalPlaces)) {
				df = DecimalFormats.ONE_DECIMAL;

			} else if ("2".equals(decimalPlaces)) {
				df = DecimalFormats.TWO_DECIMALS;

			} else if ("3".equals(decimalPlaces)) {
				df = DecimalFormats.THREE_DECIMALS;

			} else if ("4".equals(decimalPlaces)) {
				df = DecimalFormats.FOUR_DECIMALS;
			}
		}
		// A tick with no code is accepted. A tick for any other code is ignored.
		if (priceData == null || priceData.getPriceCode() == null || stockCode.equals(priceData.getPriceCode())) {
			if (priceList == null) {
				return;
			}
			// A zero lastClose skips the change fields, which avoids dividing by zero. For
			// example, last 10.5 and lastClose 10.0 give updown 0.5 and rise 5.0.
			if (lastClose != 0.00f) {
				// Float arithmetic, so results carry float rounding, and the strings are Java's
				// float text, not formatted to the decimal places.
				float updown = formatter.parseFloat(priceData.getPriceLast()) - lastClose;
				float rise = updown / lastClose * 100;
				priceData.setPriceUpdown(updown + "");
				priceData.setPriceUpdownRate(rise + "");
				// Each accepted tick gets the fragment's base, so every row measures its change
				// against the same close.
				priceData.setPriceLastClose(String.valueOf(lastClose));

			}
			if (priceList != null && priceData != null) {
				if (priceList.size() > 0) {
					// The list is newest first. A tick is put at index 0 only when its quote time
					// differs from the current head, so a repeated time is dropped.
					if (!priceList.get(0).getPriceQuoteTime()
							.equals(priceData.getPriceQuoteTime())) {
						// Rows are only added, so priceList and the rebuilt rows grow for as long
						// as ticks arrive.
						priceList.add(0, priceData);
					}
				}
			}

			// Rebuilt whole from priceList each time, so the work grows with the number of ticks
			// held.
			itemList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < priceList.size(); i++) {

				Map<String, Object> map = new HashMap<String, Object>();
				PriceData p = priceList.get(i);
				if (p.getPriceLast() != null) {
					// Only null is handled here. A non-numeric price throws NumberFormatException.
					map.put("fprice", df.format(Double.parseDouble(p.getPriceLast())));
				} else {
					map.put("fprice", "");
				}

				// The seed row's quote time "0" leaves its time cell blank.
				if (!"0".equals(p.getPriceQuoteTime())) {
					map.put("time", formatter.formatTime(p.getPriceQuoteTime()));
				} else {
					map.put("time", "");
				}
				if (p.getPriceVolume() != null) {
					// The volume text is shown as received, with no formatting.
					map.put("fvolume", p.getPriceVolume());
				} else {
					map.put("fvolume", "");
				}
				// The raw change text is used. The seed row gives "0", and it can be null for a
				// tick that carried none while the base is 0.
				map.put("UpDown", p.getPriceUpdown());

				itemList.add(map);
			}
			// Before the view exists the adapter is null, and the rebuilt rows wait without a
			// redraw.
			if (adapter != null) {
				listView.requestLayout();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shared by every instance, so the receivers can post without knowing which list is shown.
	 */
	public static final Handler handler = new TickHandler();

	@Override
	public void onDestroyView() {
		// Cleared only while it still points here, so a newer tick list stays registered.
		if (shown == this) {
			shown = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Activity activity = getActivity();
		// This changes the pixel format of the whole activity window, not only this fragment.
		activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The root view is reused, so arguments are read only on the first inflate.
		if (rootView == null) {
			// Inflated without attaching, because the returned view is added to the container by
			// the fragment machinery.
			rootView = inflater.inflate(R.layout.frg_trend_list, container, false);
			flag = getArguments().getString("flag");
			stockCode = getArguments().getString("code");
			exchange = getArguments().getString("ex");
			name = getArguments().getString("name");
			decimalPlaces = getArguments().getString("decimal");
			// 从activity中传过来的
			lastCloseText = getArguments().getString("lastclose");
			// "lastclose" must be a parsable float. A null or non-numeric value throws here.
			lastClose = Float.parseFloat(lastCloseText);

			// The system inflater is stored rather than the one passed to this method.
			this.inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listView = (ListView) rootView.findViewById(R.id.list_trend);
			// The touch listener and the adapter both receive this fragment.
			listView.setOnTouchListener(new TickTouchListener(this));
			adapter = new TickAdapter(this);
			listView.setAdapter(adapter);
			// The seed row (time "0", updown "0") keeps priceList non-empty, so the size check
			// above always passes once the view exists.
			priceList = new ArrayList<PriceData>();
			PriceData pdc = new PriceData();
			// The seed's last close is the float text of the argument, so "2000" is stored as
			// "2000.0".
			pdc.setPriceLastClose(String.valueOf(lastClose));
			pdc.setPriceQuoteTime("0");
			pdc.setPriceUpdown("0");
			priceList.add(pdc);

			// The title colour follows the user's red-up setting and is applied only on the first
			// inflate, so a later change shows only after the fragment is recreated.
			if (LoginChecker.isRedUp(getActivity())) {
				rootView.findViewById(R.id.layout_title).
						setBackgroundResource(R.drawable.draw_mrkt_red);
			} else {
				rootView.findViewById(R.id.layout_title).
						setBackgroundResource(R.drawable.draw_mrkt_green);
			}
		}
		if (itemList != null) {
			// Every view creation empties the shown rows while priceList keeps its ticks. The rows
			// come back on the next accepted tick.
			itemList.clear();
		}
		if (adapter != null) {

			adapter.notifyDataSetChanged();

		}
		// The cached root may still sit in the old container. It must be detached before it is
		// returned, or adding it again throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Both receivers forward the "PriceData" extra, which may be null, as message 903.
	 */
	public static class ShowTickReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives null, which is posted as is. An extra of another type throws
			// ClassCastException.
			PriceData priceData = (PriceData) intent
					.getSerializableExtra("PriceData");

			// obtainMessage takes a Message from the pool and sets its target to this handler.
			Message mMsg = Line_tick_Fragment.handler.obtainMessage();
			mMsg.what = 903;
			mMsg.obj = priceData;
			Line_tick_Fragment.handler.sendMessage(mMsg);
		}

	}

	public static class ShowTickReceiver_land extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			PriceData priceData = (PriceData) intent.getSerializableExtra("PriceData");

			// Posts to the same static handler as ShowTickReceiver, so either broadcast feeds
			// whichever tick list is shown.
			Message mMsg = Line_tick_Fragment.handler.obtainMessage();
			mMsg.what = 903;
			mMsg.obj = priceData;
			Line_tick_Fragment.handler.sendMessage(mMsg);
		}
	}
}
