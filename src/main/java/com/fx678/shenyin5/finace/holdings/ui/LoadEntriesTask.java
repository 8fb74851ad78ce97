/*
 * Loads one page of holding entries for the screen's current mode in the background, then merges
 * it into the shared list on the main thread. After a successful page, each entry whose code
 * matches a screen quote takes that quote's decimal places, and its prices are reformatted. The
 * adapter is then refreshed.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.m2005.model.HoldingEntry;

import java.util.List;

class LoadEntriesTask extends AsyncTask {
	final HoldingsScreen screen;

	LoadEntriesTask(HoldingsScreen screen) {
		this.screen = screen;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Callers must pass Integer parameters. The first one is the page number, handed to the
		// dataHelper together with the mode.
		return fetchPage((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String message = (String) result;
		handleResult(message);
	}

	protected String fetchPage(Integer... ints) {
		return screen.dataHelper.fetchPage(screen.mode, ints[0].intValue());
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// A result of error is dropped with no message. A non-zero status shows the parsed error
		// instead.
		if (!result.equals("error")) {
			int status = screen.dataHelper.parseStatus(result);
			if (status == 0) {
				List<HoldingEntry> entries = screen.dataHelper.parseEntries(result);
				if ((entries != null) && (entries.size() >= 0)) {
					screen.entries.addAll(entries);
					// A page of fewer than 30 entries is taken as the last one, and the footer
					// reads 已全部加载完! (all loaded).
					if (entries.size() < 30) {
						screen.footer.setText("已全部加载完!");
					}
				}
				// Apply each quote's decimal places to the matching entries
				if (screen.entries != null && screen.entries.size() > 0) {
					// Runs over all entries, earlier pages included. For a match with decimals 2,
					// decimalFormats[2] formats the quote's price, the entry price and, last so it
					// wins, the entry's quote price into the current price.
					for (int i = 0; i < screen.quotes.size(); i++) {
						for (int j = 0; j < screen.entries.size(); j++) {
							if (screen.quotes.get(i).getCode().equals(screen.entries.get(j).getCode())) {
								screen.entries.get(j)
										.setDecimals(screen.quotes.get(i).getDecimals());
								screen.decimalFormat = screen.decimalFormats[Integer.parseInt(screen.entries.get(j)
										.getDecimals())];
								if (screen.quotes.get(i).getPrice() != null
										&& !screen.quotes.get(i).getPrice().equals("")) {
									screen.entries.get(j)
											.setCurrentPrice(
													String.valueOf(screen.decimalFormat.format(Float
															.parseFloat(screen.quotes.get(i).getPrice()))));
								}
								if (screen.entries.get(j).getEntryPrice() != null
										&& !"".equals(screen.entries.get(j).getEntryPrice())) {
									screen.entries.get(j)
											.setEntryPrice(
													String.valueOf(screen.decimalFormat.format(Float
															.parseFloat(screen.entries.get(j).getEntryPrice()))));
								}
								if (screen.entries.get(j).getQuotePrice() != null
										&& !"".equals(screen.entries.get(j).getQuotePrice())) {
									screen.entries.get(j)
											.setCurrentPrice(
													String.valueOf(screen.decimalFormat.format(Float
															.parseFloat(screen.entries.get(j).getQuotePrice()))));
								}
							}

						}
					}
					screen.adapter.notifyDataSetChanged();
				}
			} else {
				String msg = screen.dataHelper.parseError(result);
				screen.showError(msg);
			}
		}
	}
}
