/*
 * Retrofit interface for the manifest list; its relative path resolves against the base URL of the
 * Retrofit that creates it.
 */
package com.dalveren.app.commonbiz.baseutils.network.http.data

import retrofit2.Call
import retrofit2.http.GET

/** The app API's web offline-cache manifest list. */
interface WebViewManifestsApi {
    @GET("api/v4/webview/manifests")
    fun getWebViewManifests(): Call<WebViewManifestsResponse>
}
