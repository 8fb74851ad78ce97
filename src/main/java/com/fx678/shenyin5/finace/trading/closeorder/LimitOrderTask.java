/*
 * AsyncTask that places a limit close order through the fragment's tradingClient on a worker
 * thread. The fragment's progress dialog is shown in onPreExecute and dismissed once the result
 * arrives. The reply is mapped through errorMessages and toasted. On success the task broadcasts
 * the host-change action and finishes the activity. Everything it touches, including the dialog,
 * the client and the helpers, belongs to the fragment.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Submits a limit close order off the UI thread behind a progress dialog. It expects ten string
 * params in placeOrder's order.
 */
class LimitOrderTask extends AsyncTask<String, Void, String> {
    final LimitOrderFragment fragment;

    LimitOrderTask(LimitOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Runs on the worker thread, so the blocking network call inside placeOrder never runs on the
     * main thread.
     */
    protected String doInBackground(String[] params)
    {
        return placeOrder(params);
    }

    protected void onPostExecute(String result)
    {
        handleResult(result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // showLoading makes the dialog non-cancelable, so it stays up until handleResult dismisses
        // it.
        this.fragment.loadingHelper.showLoading(this.fragment.progressDialog, "订单提交中...");
    }

    protected String placeOrder(String[] params)
    {
        String result;
        try
        {
            // Any exception, including fewer than ten params, posts message 900 and returns the text
            // that says so.
            result = this.fragment.tradingClient.placeOrder(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9]);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // The task both posts 900 and returns the fixed text. handleResult therefore still
            // runs, dismisses the dialog and toasts that text.
            this.fragment.postMessage(900);
            result = "获取数据异常";
        }
        return result;
    }

    protected void handleResult(String result)
    {
        super.onPostExecute(result);
        this.fragment.loadingHelper.dismissLoading(this.fragment.progressDialog);
        // The toast shows the mapped message, not the raw server reply. If errorMessage returns
        // null, the success check below fails and nothing further happens.
        String message = this.fragment.errorMessages.errorMessage(result);
        Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        // Success means only the reply "PlaceOrder ok." (any case). The reply toast always shows,
        // so success shows two toasts before the broadcast and finish.
        if ((message != null) && ("PlaceOrder ok.".equalsIgnoreCase(message)))
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.fx678trading.tmainchangehost");
            intent.putExtra("changehost", "marketopenok");
            Toast.makeText(this.fragment.getActivity(), "指价平仓成功", Toast.LENGTH_SHORT).show();
            // The broadcast goes out before finish, while getActivity() still returns the
            // activity.
            this.fragment.getActivity().sendBroadcast(intent);
            this.fragment.getActivity().finish();
        }
    }
}
