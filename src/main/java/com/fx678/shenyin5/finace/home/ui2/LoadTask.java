package com.fx678.shenyin5.finace.home.ui2;

import android.os.AsyncTask;

/**
 * Runs one LoadStep on a background thread, then refreshes the home screen only if startId is
 * "0" when the step finishes.
 */
public class LoadTask extends AsyncTask<Object, Object, Void> {
	final Tab_Home2015A activity;
	private LoadStep step;

	public LoadTask(Tab_Home2015A activity, LoadStep step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Object... params) {
		return runWork(params);
	}

	protected Void runWork(Object... params) {
		// Exceptions from the step are swallowed, so onPostExecute still runs after a failed load.
		try {
			step.load();
		} catch (Exception ex) {
		}
		return null;
	}

	protected void onTaskFinished(Void t) {
		super.onPostExecute(t);
		if (activity.startId.equals("0")) {
			activity.onDataLoaded();
		}
	}

	@Override
	protected void onPostExecute(Void t) {
		onTaskFinished(t);
	}
}
