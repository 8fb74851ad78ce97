/*
 * Fetches the order list for Tab_HistoryA on a background thread while the swipe layout shows its
 * refresh spinner, then stops the spinner and posts code 902 so the list is redrawn.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.trading.server.TradingClient;

class HistoryLoadTask extends AsyncTask<String, Integer, Void> {
    final Tab_HistoryA history;

    HistoryLoadTask(Tab_HistoryA owner) {
        history = owner;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        history.swipeLayout.setRefreshing(true);
    }

    protected Void loadHistory(String... params)
    {
        try {
            // A new TradingClient is made per call with the owner's market code; the result
            // replaces history.orderList.
            history.orderList = new TradingClient(history.getApplicationContext(), history.marketCode).getOrderList(history.username, "3");
        } catch (Exception e) {
            // On failure orderList keeps its old value and code 900 is posted; onPostExecute still
            // runs afterwards, so 902 follows.
            history.postMessage(900);
        }
        return null;
    }

    protected void onHistoryLoaded(Void result)
    {
        super.onPostExecute(result);
        history.swipeLayout.setRefreshing(false);
        history.postMessage(902);
    }

    @Override
    protected Void doInBackground(String[] params)
    {
        return loadHistory(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        onHistoryLoaded(result);
    }
}
