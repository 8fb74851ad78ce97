/*
 * Seeds a PriceDetailFragment's entry list off the main thread by calling initEntries with the
 * first parameter. Any exception is printed and reported through postMessage as 900. onPostExecute
 * only calls the base method, so the owner gets no signal when loading succeeds.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.AsyncTask;

class EntryLoadTask extends AsyncTask<String, Integer, Void> {
    final PriceDetailFragment owner;

    EntryLoadTask(PriceDetailFragment priceDetailFragment) {
        this.owner = priceDetailFragment;
    }

    protected void finishLoad(Void result) {
        super.onPostExecute(result);
    }

    protected Void loadInBackground(String[] params) {
        try {
            owner.initEntries(params[0]);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            owner.postMessage(900);
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        finishLoad(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void doInBackground(String[] params) {
        return loadInBackground(params);
    }
}
