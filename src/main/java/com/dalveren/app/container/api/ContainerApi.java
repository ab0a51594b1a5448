/*
 * Two callbacks for one request, the web view offline manifest fetch. Failure carries the
 * throwable. A response carries the Retrofit response and its already-read body separately. Both
 * carry the request's uptime, so elapsed time can be worked out.
 */
package com.dalveren.app.container.api;

import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hears the answers of the container's own API calls (found through the service router when
 * registered); requestTime is the uptime at which the call was made.
 */
public interface ContainerApi {

    void onWebViewOfflineManifestFailure(Call<WebViewManifestsResponse> call, Throwable t, long requestTime);

    void onWebViewOfflineManifestResponse(Call<WebViewManifestsResponse> call, Response<WebViewManifestsResponse> response,
            WebViewManifestsResponse body, long requestTime);
}
