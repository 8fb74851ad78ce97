/*
 * Retrofit turns each argument into a query parameter of a GET on news_prices.php and delivers the
 * parsed PriceResponse, or the error, to the callback asynchronously.
 */
package com.fx678.shenyin5.finace.m1010.api;

import com.fx678.shenyin5.finace.m1010.data.PriceResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The quotes API's price query (at MarketUrls.getBaseUrl): the quotes of hqCodes ("EXCODE|CODE,..."),
 * signed with hash = HashUtil.hash(codes + encoded typeKey + token + market key).
 */
public interface NewsApi {
    @GET("/news_prices.php")
    void priceResponse(@Query("codes") String codes, @Query("hqcodes") String hqCodes, @Query("typekey") String typeKey,
            @Query("token") String token, @Query("key") String hash, Callback<PriceResponse> callback);
}
