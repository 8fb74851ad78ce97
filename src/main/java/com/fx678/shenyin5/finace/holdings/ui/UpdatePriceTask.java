/*
 * Runs the same loadKline as the first load, but shows no progress; strings after the second are
 * ignored.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.os.AsyncTask;

/**
 * Loads the chart again, {excode, code, ...}, once the live quotes have passed its last bar.
 */
class UpdatePriceTask extends AsyncTask<String, Void, Void> {
	final KlineFragment fragment;

	UpdatePriceTask(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(String... params) {
		fragment.loadKline(params[0], params[1]);
		return null;
	}
}
