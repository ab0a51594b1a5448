/*
 * Same path and response type as FeatureToggleApi but with only the userid parameter, which
 * Retrofit leaves out when userId is null.
 */
package com.dalveren.app.remoteconfig.http.api;

import com.dalveren.app.remoteconfig.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The feature-toggle API for business accounts, which sends only the user id. */
public interface FeatureToggleRetrofitApi {
    @GET("api/v4/feature_toggles")
    Call<FeatureToggleResponse> getFeatureToggles(@Query("userid") Long userId);
}
