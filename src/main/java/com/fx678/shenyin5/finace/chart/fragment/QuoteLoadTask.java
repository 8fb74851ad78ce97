package com.fx678.shenyin5.finace.chart.fragment;

import android.os.AsyncTask;

/**
 * Loads prices for the code in the first argument. The exception is caught, so onPostExecute still
 * runs: a failed load posts 900 and then 902, and loading is always hidden.
 */
class QuoteLoadTask extends AsyncTask<String, Integer, Void> {
    final PricelistFragment owner;

    QuoteLoadTask(PricelistFragment paramFragment) {
        this.owner = paramFragment;
    }

    protected void finishLoad(Void paramVoid) {
        super.onPostExecute(paramVoid);
        owner.loadListener.hideProgress();
        owner.postMessage(902);
    }

    protected Void loadInBackground(String[] paramArrayOfString) {
        try {
            owner.loadPriceData(paramArrayOfString[0]);
            return null;
        } catch (Exception localException) {
            localException.printStackTrace();
            owner.postMessage(900);
        }
        return null;
    }

    protected void onPostExecute(Void paramVoid) {
        finishLoad(paramVoid);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        owner.loadListener.showProgress();
    }

    protected Void doInBackground(String[] paramArrayOfString) {
        return loadInBackground(paramArrayOfString);
    }
}
