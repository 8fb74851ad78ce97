/*
 * Declares the app's REST endpoints as one retrofit interface and hands out a single, lazily built
 * implementation of it. Every call is asynchronous: results come back through the Callback
 * parameter, parsed from JSON into NewsResponse, a RestModel.RestData list or ApiResult. Nothing
 * here adds key, imei or sign, so callers must compute and pass every value before calling.
 */
package com.fx678.shenyin5.finace.a0000.network;

import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.mxxxx.model.ApiResult;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The app's REST API (news lists, articles and columns, the profit ranking, the avatar), one retrofit service.
 * Each request is signed: sign is the MD5 of the request's values (see its caller).
 */
public class ApiClient {

    static final String API_URL = "http://api.finance-app.example";

    /**
     * Built on the first getClient call and shared after that.
     */
    private static Service service;

    public interface Service {
        /**
         * A page of column's news within column group oid; the page number travels as text.
         */
        @GET("/news/list.php")
        void getNews(@Query("key") String apiKey, @Query("oid") String oid, @Query("column") String column,
                @Query("page") String page, @Query("imei") String imei, @Query("sign") String sign,
                Callback<NewsResponse> callback);

        /**
         * Takes the same parameters as getNews and differs only in path.
         */
        @GET("/news/otc.php")
        void getOTCNews(@Query("key") String apiKey, @Query("oid") String oid, @Query("column") String column,
                @Query("page") String page, @Query("imei") String imei, @Query("sign") String sign,
                Callback<NewsResponse> callback);

        /**
         * News for one instrument, chosen by exchange code excode and code; nc and page pass
         * through as given.
         */
        @GET("/news/hq.php")
        void getHQNews(@Query("key") String apiKey, @Query("excode") String excode, @Query("code") String code,
                @Query("nc") String nc, @Query("page") String page, @Query("imei") String imei,
                @Query("sign") String sign, Callback<NewsResponse> callback);

        /**
         * The list of column cid in group oid, where maxid is sent in place of a page number.
         */
        @GET("/news/yb.php")
        void getHQNews_yb(@Query("key") String appKey, @Query("oid") String oid, @Query("cid") String cid,
                @Query("maxid") String maxId, @Query("imei") String deviceId, @Query("sign") String sign,
                Callback<NewsResponse> callback);

        /** The article nid: a list of one item, with its content. */
        @GET("/news/detail.php")
        void getNewsDetail(@Query("key") String apiKey, @Query("nid") String nid,
                @Query("imei") String imei, @Query("sign") String sign, Callback<NewsResponse> callback);

        /** The columns of the column group oid; "0" gives the columns one can subscribe to. */
        @GET("/news/columns.php")
        void getColumns(@Query("key") String apiKey, @Query("oid") String oid, @Query("imei") String imei,
                @Query("sign") String sign, Callback<RestModel.RestData<RestModel.Column>> callback);

        /**
         * The profit ranking between two yyyy-MM-dd dates, such as CommonUtils.getStartDate and
         * getEndDate give; it takes no imei or sign.
         */
        @GET("/ranking/list.php")
        void listRanking(@Query("key") String apiKey, @Query("start") String startDate,
                @Query("end") String endDate, Callback<RestModel.RestData<RestModel.Ranking>> callback);

        /** Makes the uploaded image at savePath the user's avatar; sign is over user_id, savePath, token, version. */
        @GET("/api/user/modify_avatar.php")
        void modifyAvatar(@Query("key") String apiKey, @Query("user_id") String userId,
                @Query("save_path") String savePath, @Query("token") String token, @Query("version") String appVersion,
                @Query("sign") String signature, Callback<ApiResult> callback);
    }

    /**
     * synchronized, so two threads calling at once cannot build two adapters; every later call
     * returns the cached service.
     */
    public static synchronized Service getClient() {
        if (service == null) {
            // LogLevel.NONE keeps request URLs, which carry key and sign values, out of the log.
            service = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(API_URL)
                    .build()
                    .create(Service.class);
        }
        return service;
    }
}
