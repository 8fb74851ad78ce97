/*
 * Brackets loadKline, run off the main thread with the first two strings, between the host's
 * showProgress and hideProgress calls. execute needs at least two strings.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.os.AsyncTask;

/**
 * The first load of the chart, {excode, code}, with the host's progress shown meanwhile.
 */
class LoadKlineTask extends AsyncTask<String, Void, Void> {
	final KlineFragment fragment;

	LoadKlineTask(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.loadListener.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		fragment.loadKline(params[0], params[1]);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		fragment.loadListener.hideProgress();
	}
}
