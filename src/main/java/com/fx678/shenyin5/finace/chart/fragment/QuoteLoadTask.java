/*
 * Loads price data for a PricelistFragment off the main thread. onPreExecute shows progress and
 * doInBackground calls loadPriceData with the first parameter. onPostExecute hides progress and
 * posts 902.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.AsyncTask;

class QuoteLoadTask extends AsyncTask<String, Integer, Void> {
    final PricelistFragment owner;

    QuoteLoadTask(PricelistFragment pricelistFragment) {
        this.owner = pricelistFragment;
    }

    protected void finishLoad(Void result) {
        super.onPostExecute(result);
        owner.loadListener.hideProgress();
        owner.postMessage(902);
    }

    protected Void loadInBackground(String[] params) {
        try {
            owner.loadPriceData(params[0]);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // After this 900, onPostExecute still runs and posts 902, so the owner receives both
            // codes on a failed load.
            owner.postMessage(900);
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        finishLoad(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        owner.loadListener.showProgress();
    }

    protected Void doInBackground(String[] params) {
        return loadInBackground(params);
    }
}
