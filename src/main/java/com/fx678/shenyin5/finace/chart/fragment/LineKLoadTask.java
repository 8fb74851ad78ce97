/*
 * Fetches K-line data for a Line_k_Fragment in the background. onPreExecute shows progress and
 * doInBackground passes the first three parameters to loadKLineData. onPostExecute hides progress,
 * calls onLoadFinished and posts 902 to Line_k_Fragment.handler 300 ms later.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.AsyncTask;

class LineKLoadTask extends AsyncTask<String, Integer, Void> {
    final Line_k_Fragment owner;

    LineKLoadTask(Line_k_Fragment l) {
        this.owner = l;
    }

    protected void finishFetch(Void result) {
        super.onPostExecute(result);
        owner.loadListener.hideProgress();
        owner.listener.onLoadFinished();
        // This runs even after a failed fetch, so progress is hidden and 902 is posted whether or
        // not loading worked.
        Line_k_Fragment.handler.sendEmptyMessageDelayed(902, 300L);
    }

    protected Void fetchInBackground(String... ss) {
        try {
            // Needs at least three parameters; fewer throws ArrayIndexOutOfBoundsException, which
            // this catch turns into message 900.
            owner.loadKLineData(ss[0], ss[1], ss[2]);
        } catch (Exception e) {
            e.printStackTrace();
            owner.postMessage(900);
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        finishFetch(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        owner.loadListener.showProgress();
    }


    protected Void doInBackground(String[] params) {
        return fetchInBackground(params);
    }
}
