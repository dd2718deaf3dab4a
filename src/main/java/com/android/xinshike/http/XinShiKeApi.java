/*
 * Generic endpoints used by RetrofitSerVice: each takes a path resolved against the base URL plus
 * common query parameters, POST variants add form fields, and responses are HttpResult envelopes.
 */
package com.android.xinshike.http;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.entity.HttpResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface XinShiKeApi {

    /**
     * encoded = true passes query names and values through without Retrofit percent-encoding them.
     */
    @GET//请求的类型是GET POST等
    Observable<HttpResult<String>> getRequestForString(@Url String path, @QueryMap(encoded = true) Map<String, String> map);
    /**
     * Unlike getRequestForString, Retrofit percent-encodes these query values.
     */
    @GET//请求的类型是GET POST等
    Observable<HttpResult<JSONObject>> getRequest(@Url String path, @QueryMap Map<String, String> map);

    /**
     * Common values go in the query string, endpoint values in the form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResult<JSONObject>> postRequest(@Url String path, @QueryMap(encoded = true) Map<String, String> param, @FieldMap Map<String, String> bodyParam);

    @FormUrlEncoded
    @POST
    Observable<HttpResult<String>> postRequestForString(@Url String path, @QueryMap(encoded = true) Map<String, String> param, @FieldMap Map<String, String> bodyParam);
}
