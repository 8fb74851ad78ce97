/*
 * Shows the host's progress, runs owner.loadTimeData with the first two strings off the main
 * thread, then hides the progress and posts 903 to Line_time_Fragment's static handler. execute
 * must be given at least two strings.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.AsyncTask;

/**
 * Loads the time-share bars of (ex, code) in the background, then draws them through the chart's
 * handler with the last bar as the latest price.
 */
class TimeLoadTask extends AsyncTask<String, Integer, Void> {
    final Line_time_Fragment owner;

    TimeLoadTask(Line_time_Fragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.loadListener.showProgress();
    }

    @Override
    protected Void doInBackground(String... params) {
        owner.loadTimeData(params[0], params[1]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        owner.loadListener.hideProgress();
        // Posted only after the load finishes, so latestPrice holds whatever loadTimeData left in
        // it.
        Line_time_Fragment.handler.obtainMessage(903, owner.latestPrice).sendToTarget();
    }
}
