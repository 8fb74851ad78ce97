package com.fx678.shenyin5.finace.m1010.fragment;

import com.fx678.shenyin5.finace.m1010.data.NewsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewsResponseCallback implements Callback<NewsResponse>{
    final NewsListFragment fragment;
    NewsResponseCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(NewsResponse data, Response response) {
        // On Android, Retrofit delivers this on the main thread, so handleResponse may touch views.
        fragment.handleResponse(data);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        fragment.showFooterMessage("", false);
    }
}
