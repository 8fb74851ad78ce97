package com.fx678.shenyin5.finace.m1010.fragment;

import com.fx678.shenyin5.finace.m1010.data.NewsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewsResponseCallback implements Callback{
    final NewsListFragment fragment;
    NewsResponseCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        // Expects the body to be a NewsResponse, since any other type fails this cast. On Android,
        // Retrofit delivers this on the main thread, so handleResponse may touch views.
        handleSuccess((NewsResponse)o,response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        fragment.showFooterMessage("", false);
    }

    public void handleSuccess(NewsResponse data, Response response) {
        fragment.handleResponse(data);
    }
}
