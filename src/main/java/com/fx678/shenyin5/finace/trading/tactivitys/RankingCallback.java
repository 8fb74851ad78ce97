/*
 * Receives the ranking request result for RankingA: in every case the refresh spinner stops; a
 * network failure posts code 900, and a reply posts 902.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import com.fx678.shenyin5.finace.a0000.network.RestModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RankingCallback implements Callback<RestModel.RestData<RestModel.Ranking>> {
  final RankingA ranking;

  RankingCallback(RankingA owner) {
    ranking = owner;
  }

  @Override
  public void failure(RetrofitError error) {
    ranking.swipeLayout.setRefreshing(false);
    ranking.postMessage(900);
  }

  @Override
  public void success(RestModel.RestData<RestModel.Ranking> result, Response response) {
    handleRestResult(result, response);
  }

  public void handleRestResult(RestModel.RestData<RestModel.Ranking> result, Response response) {
    ranking.swipeLayout.setRefreshing(false);

    // Code "0" replaces rankings with the returned data; any other code shows the server's msg and
    // keeps the previous list, and 902 still follows.
    if(result.code.equals("0")) {
        ranking.rankings = result.data;
    } else {
        ranking.showToast(result.msg);
    }

    ranking.postMessage(902);
  }
}
