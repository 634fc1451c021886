/*
 * Declares two Retrofit GET calls: one to a full URL given by the caller, with caller-chosen
 * headers, that yields a NetworkResponse, and one to the relative path is_valid that yields a
 * CheckIP.
 */
package com.welvanor.tabirkhab3.ApiRequests;

import com.welvanor.tabirkhab3.Entity.CheckIP;
import com.welvanor.tabirkhab3.Entity.NetworkResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface OnlineRequest {


    @GET
    Call<NetworkResponse> getAdInfo(
            @Url String url,
            @HeaderMap Map<String, String> headers);


    @GET("is_valid")
    Call<CheckIP> checkIpValid();

}
