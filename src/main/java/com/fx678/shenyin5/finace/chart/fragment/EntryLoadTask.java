package com.fx678.shenyin5.finace.chart.fragment;

import android.os.AsyncTask;

/**
 * Runs initEntries off the main thread and shows no loading state. On failure it posts 900, which
 * DetailHandler ignores. Only the first argument is passed on.
 */
class EntryLoadTask extends AsyncTask<String, Integer, Void> {
    final PriceDetailFragment owner;

    EntryLoadTask(PriceDetailFragment paramPriceDetailFragment) {
        this.owner = paramPriceDetailFragment;
    }

    protected void finishLoad(Void paramVoid) {
        super.onPostExecute(paramVoid);
    }

    protected Void loadInBackground(String[] paramArrayOfString) {
        try {
            owner.initEntries(paramArrayOfString[0]);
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
    }

    protected Void doInBackground(String[] paramArrayOfString) {
        return loadInBackground(paramArrayOfString);
    }
}
