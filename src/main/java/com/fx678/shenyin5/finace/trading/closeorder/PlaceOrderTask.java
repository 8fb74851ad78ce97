/*
 * Places the closing order off the main thread, with a loading dialog around the request. The text
 * from placeOrder is turned into a message and toasted. On "PlaceOrder ok." it also toasts 市价平仓成功,
 * broadcasts action tmainchangehost with changehost=marketopenok and finishes the activity.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

// 挂单服务线程
class PlaceOrderTask extends AsyncTask<String, Object, String> {

    final CloseOrderFragment fragment;

    PlaceOrderTask(CloseOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return sendOrder(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressHelper.showLoading(fragment.progressDialog, "订单提交中...");
    }

    protected String sendOrder(String... params) {
        String ret = null;
        try {
            // The eight params keep the order that submitOrder passed them in.
            ret = this.fragment.tradingClient.placeOrder(params[0], params[1],
                    params[2], params[3], params[4], params[5], params[6],
                    params[7]);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the fragment also gets message 900, sent from this background thread, and
            // the error text goes on to showResult.
            fragment.sendMessage(900);
            ret = "获取数据异常";
        }

        return ret;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        fragment.progressHelper.dismissLoading(fragment.progressDialog);
        // 将后台返回结果转换为提示消息
        String msg = this.fragment.errorMessages.errorMessage(result);
        Toast.makeText(
                this.fragment.getActivity(), msg, Toast.LENGTH_SHORT)
                .show();
        // 判断挂单是否成功
        if (msg != null
                && "PlaceOrder ok.".equalsIgnoreCase(msg)) {
            Intent in = new Intent();
            in.setAction("android.intent.action.fx678trading.tmainchangehost");
            in.putExtra("changehost", "marketopenok");
            Toast.makeText(
                    this.fragment.getActivity(), "市价平仓成功",
                    Toast.LENGTH_SHORT).show();
            // The broadcast is sent before finish, both on the fragment's current activity.
            this.fragment.getActivity().sendBroadcast(in);
            this.fragment.getActivity().finish();
        }
    }
}
