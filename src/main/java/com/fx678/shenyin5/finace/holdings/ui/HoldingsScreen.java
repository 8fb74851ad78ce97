/*
 * Loads the user's holdings into entries through LoadEntriesTask, one page per footer click. A
 * PriceUpdater feed follows the codes shown while the screen is resumed in open mode. Every
 * finished load and every onResume rebuilds that feed. Quotes come back through applyPrice, which
 * updates the entries on the handler's thread. A mode switch clears everything and starts again
 * from page 1.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.m2005.helper.PriceBoardHelper;
import com.fx678.shenyin5.finace.m2005.model.HoldingEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The logged-in user's game holdings, 30 a page: the open ones (mode 0), kept at the live price,
 * or the settled ones. The footer loads the next page.
 */
public class HoldingsScreen extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	final List<HoldingEntry> entries = new ArrayList<>();
	/**
	 * Holds one HoldingQuote per code that a quote matched against a shown entry. It is never
	 * cleared, not even on a mode switch.
	 */
	final List<HoldingQuote> quotes = new ArrayList<>();
	/**
	 * Indexed by a code's decimal count, so only counts 0 to 4 can be formatted.
	 */
	final DecimalFormat[] decimalFormats = {DecimalFormats.ZERO_DECIMALS, DecimalFormats.ONE_DECIMAL,
			DecimalFormats.TWO_DECIMALS, DecimalFormats.THREE_DECIMALS, DecimalFormats.FOUR_DECIMALS};
	DecimalFormat decimalFormat;
	LayoutInflater inflater;
	PriceBoardHelper dataHelper;
	int mode;
	/**
	 * The last page requested. It is raised before its load starts, so the first load asks for
	 * page 1.
	 */
	int page;
	TextView footer;
	EntryAdapter adapter;
	final MessageHandler handler = new MessageHandler(this);
	private PriceUpdater updater;
	/** The page load under way; a mode switch cancels it. */
	private AsyncTask<?, ?, ?> task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		dataHelper = new PriceBoardHelper(getActivity());
		View root = inflater.inflate(R.layout.holdings_screen, container, false);
		ListView list = (ListView) root.findViewById(R.id.holdings_list);
		footer = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, list, false);
		footer.setOnClickListener(this);
		list.addFooterView(footer);
		adapter = new EntryAdapter(this, getActivity());
		list.setAdapter(adapter);
		((RadioGroup) root.findViewById(R.id.holdings_mode)).setOnCheckedChangeListener(this);
		// Runs after the footer and adapter exist, because the first load uses both.
		loadFirstPage();
		return root;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mode = checkedId == R.id.holdings_open ? 0 : 1;
		loadFirstPage();
	}

	private void loadFirstPage() {
		if (task != null) {
			// cancel(false) lets a running load finish in the background, but its onPostExecute,
			// and with it restartFeed, does not run.
			task.cancel(false);
			task = null;
		}
		entries.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		footer.setText(R.string.holdings_more);
		// With the task cleared and the footer text reset, the click path starts the page-1 load.
		onClick(footer);
	}

	/** The footer: loads the next page unless all are loaded or one is loading. */
	@Override
	public void onClick(View view) {
		// A footer showing exactly this text marks that every page is loaded.
		if (!footer.getText().toString().equals("已全部加载完!")
				&& (task == null || task.getStatus() == AsyncTask.Status.FINISHED)) {
			page++;
			task = new LoadEntriesTask(this) {
				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					// After the base class's onPostExecute, the feed is rebuilt so it covers any
					// codes the new page added.
					restartFeed();
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{page});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		restartFeed();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (updater != null) {
			updater.stop();
		}
	}

	/** Subscribes the live feed to the codes of the open holdings shown. */
	void restartFeed() {
		if (updater != null) {
			updater.stop();
			updater = null;
		}
		// Drops repeated codes and keeps first-seen order, so entries with codes A, B, A give
		// "A,B".
		Set<String> codes = new LinkedHashSet<>();
		for (HoldingEntry entry : entries) {
			codes.add(entry.getCode());
		}
		// isResumed stops a load that finishes while paused from starting a feed; onResume starts
		// it later instead.
		if (mode == 0 && !codes.isEmpty() && isResumed()) {
			updater = new PriceUpdater(android.text.TextUtils.join(",", codes), null, new PriceFormatter(), handler);
			updater.start();
		}
	}

	/** Takes a live quote, from any thread: the open holdings of its code show its price. */
	void applyPrice(final PriceData quote) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				HoldingQuote known = null;
				for (HoldingQuote q : quotes) {
					if (q.getCode().equals(quote.getPriceCode())) {
						known = q;
					}
				}
				for (HoldingEntry entry : entries) {
					if (entry.getCode().equals(quote.getPriceCode())) {
						// A HoldingQuote is made only for a code that some entry holds. Quotes for
						// other codes change nothing, yet 111 is still sent.
						if (known == null) {
							known = new HoldingQuote(entry.getCode(), entry.getDecimals());
							quotes.add(known);
						}
						if (mode == 0) {
							// A decimals value of "2" picks decimalFormats[2]; a null count shows
							// the feed's text unchanged.
							entry.setCurrentPrice(known.getDecimals() == null ? quote.getPriceLast()
									: decimalFormats[Integer.parseInt(known.getDecimals())]
									.format(Float.parseFloat(quote.getPriceLast())));
						}
					}
				}
				if (known != null) {
					known.setPrice(quote.getPriceLast());
				}
				handler.sendEmptyMessage(111);
			}
		});
	}

	void showError(String message) {
		new AlertDialog.Builder(getActivity()).setMessage(message)
				.setPositiveButton(android.R.string.ok, new NoopDialogListener(this)).show();
	}
}
