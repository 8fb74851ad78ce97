/*
 * Shows a tick-by-tick price list for one code, newest first. onCreateView reads the code, decimal
 * places and previous close from the arguments, then starts EntryLoadTask to seed entries with a
 * placeholder in the background. While the fragment is resumed, a PriceUpdater holds handler, and
 * quotes that arrive as 903 go through DetailHandler to updateRows. updateRows adds the change
 * against the previous close, prepends new ticks and rebuilds rows before telling the adapter to
 * redraw.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.listener.OnUDPListener;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.DebugLog;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceDetailFragment extends Fragment {
	OnUDPListener listener;
	List<Map<String, Object>> rows;
	PriceDetailAdapter adapter;
	LayoutInflater inflater;
	private PriceData currentEntry;
	private PriceUpdater updater;
	private PriceFormatter formatter = new PriceFormatter();
	private float lastCloseValue = 0.0F;
	private String code;
	private String flag;
	private String decimalPlaces;
	private String exchange;
	private String selected;
	private String lastClose;
	private String name;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds this
	 * fragment, and DetailHandler keeps a reference back to this fragment.
	 */
	final Handler handler = new DetailHandler(this);
	private List<PriceData> entries;
	private ListView listView;
	private View rootView;

	/**
	 * Fails fast with ClassCastException unless the host implements OnUDPListener, which onResume
	 * passes to PriceUpdater.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnUDPListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnUDPListener");
		}
	}

	/**
	 * Stops the updater that onResume created; onResume runs before onPause, so updater is set by
	 * this point.
	 */
	public void onPause() {
		super.onPause();
		updater.stop();
	}

	public void onResume() {
		super.onResume();
		// A new PriceUpdater is built on every resume, so each pause and resume cycle stops one
		// updater and starts another for the same code.
		updater = new PriceUpdater(this.code, this.listener, this.formatter, this.handler);
		DebugLog.log(this.flag);
		updater.start();

	}

	/**
	 * Runs on EntryLoadTask's worker thread. It replaces entries with a single placeholder whose
	 * quote time is "0", which gives updateRows a newest entry to compare incoming ticks against.
	 */
	synchronized void initEntries(String code) {
		this.entries = new ArrayList<PriceData>();
		PriceData entry = new PriceData();
		entry.setPriceLastClose(String.valueOf(this.lastCloseValue));
		entry.setPriceQuoteTime("0");
		entry.setPriceUpdown("0");
		this.entries.add(entry);
	}

	public void updateRows(PriceData quote) {
		this.currentEntry = quote;
		// Four decimals is the default: decimalPlaces "0" to "4" pick the matching format, and any
		// other value or null keeps four.
		DecimalFormat format = DecimalFormats.FOUR_DECIMALS;
		if (this.decimalPlaces != null) {
			if ("0".equals(this.decimalPlaces))
				format = DecimalFormats.ZERO_DECIMALS;
			else if ("1".equals(this.decimalPlaces))
				format = DecimalFormats.ONE_DECIMAL;
			else if ("2".equals(this.decimalPlaces))
				format = DecimalFormats.TWO_DECIMALS;
			else if ("3".equals(this.decimalPlaces))
				format = DecimalFormats.THREE_DECIMALS;
			else if ("4".equals(this.decimalPlaces))
				format = DecimalFormats.FOUR_DECIMALS;
		}
		// A quote is used only when it exists, its code is absent or equals this fragment's code,
		// and entries has been seeded; otherwise nothing changes beyond currentEntry.
		if (this.currentEntry != null && (this.currentEntry.getPriceCode() == null || this.code.equals(this.currentEntry.getPriceCode()))
				&& this.entries != null) {
			// A zero previous close skips the change calculation, so there is no division by zero
			// and the quote keeps the change fields it arrived with.
			if (this.lastCloseValue != 0.0F) {
				float last = formatter.parseFloat(this.currentEntry.getPriceLast());
				float updown = last - this.lastCloseValue;
				// Example: a previous close of 100 and a last price of 101.5 give updown 1.5 and
				// changeRate 1.5 percent. Both values are written into the quote object itself.
				float changeRate = updown / this.lastCloseValue * 100.0F;
				this.currentEntry.setPriceUpdown(updown + "");
				this.currentEntry.setPriceUpdownRate(changeRate + "");
				this.currentEntry.setPriceLastClose(String.valueOf(this.lastCloseValue));
			}
			// A tick is prepended only when its quote time differs from the newest entry's, so
			// repeated pushes of the same tick add no duplicate row.
			if (this.entries != null)
				if (this.currentEntry != null)
					if (this.entries.size() > 0)
						if (!this.entries.get(0).getPriceQuoteTime().equals(this.currentEntry.getPriceQuoteTime()))
							this.entries.add(0, this.currentEntry);
			// rows is rebuilt from every entry on each accepted quote, newest first, as maps keyed
			// fprice, time, fvolume and UpDown.
			this.rows = new ArrayList<Map<String, Object>>();
			int i = 0;

			while (true) {
				if (i < this.entries.size()) {
					Map<String, Object> map = new HashMap<String, Object>();
					PriceData priceData = this.entries.get(i);
					// Double.parseDouble throws on a non-numeric last price, which ends this call
					// before notifyDataSetChanged.
					if (priceData.getPriceLast() != null)
						map.put("fprice", format.format(Double.parseDouble(priceData.getPriceLast())));
					else
						map.put("fprice", "");
					// Quote time "0", as set on the placeholder by initEntries, shows as an empty
					// time.
					if (!"0".equals(priceData.getPriceQuoteTime()))
						map.put("time", this.formatter.formatTime(priceData.getPriceQuoteTime()));
					else
						map.put("time", "");
					if (priceData.getPriceVolume() != null)
						map.put("fvolume", priceData.getPriceVolume());
					else
						map.put("fvolume", "");
					map.put("UpDown", priceData.getPriceUpdown());
					this.rows.add(map);
					i++;
					continue;
				}

				// Reached only after every entry has been converted, so the adapter redraws after
				// rows has been fully replaced.
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The view and its setup from the arguments are built once per fragment instance; later
		// calls reuse rootView and start no new load.
		if (this.rootView == null) {
			this.rootView = layoutInflater.inflate(R.layout.fr_price_detail, container, false);
			Bundle args = getArguments();
			this.flag = args.getString("flag");
			this.code = args.getString("code");
			this.exchange = args.getString("ex");
			this.name = args.getString("name");
			this.decimalPlaces = args.getString("decimal");
			this.lastClose = args.getString("lastclose");
			// Float.parseFloat throws if the lastclose argument is missing or not numeric, so
			// callers must supply a number.
			this.lastCloseValue = Float.parseFloat(this.lastClose);
			this.selected = args.getString("selected");
			this.inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			this.listView = ((ListView) this.rootView.findViewById(R.id.fragment_detail_listView));

			adapter = new PriceDetailAdapter(this);
			listView.setAdapter(adapter);
			startLoad(this.code);
		}
		// A reused rootView may still sit in the previous container, and a view can have only one
		// parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	private void startLoad(String code) {
		EntryLoadTask task = new EntryLoadTask(this);
		// From Honeycomb on, the task runs on the thread pool instead of the default serial
		// executor, so it does not queue behind other AsyncTasks. EntryLoadTask reads only the
		// first array element.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { code, null, null });
		} else {
			task.execute(new String[] { code, null, null });
		}
	}

	/**
	 * Lets background tasks report a bare status code through handler; EntryLoadTask sends 900 on
	 * failure.
	 */
	void postMessage(int what) {
		this.handler.sendEmptyMessage(what);
	}

}
