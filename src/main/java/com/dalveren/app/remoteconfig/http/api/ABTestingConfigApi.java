/*
 * One Retrofit GET that sends the user id as the userid query parameter and reads the body as
 * ABTestingConfigResponse.
 */
package com.dalveren.app.remoteconfig.http.api;

import com.dalveren.app.remoteconfig.http.data.ABTestingConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The A/B testing config API, relative to the Retrofit client's base URL. */
public interface ABTestingConfigApi {
    @GET("api/v4/abtest/config")
    Call<ABTestingConfigResponse> getConfig(@Query("userid") long userId);
}
