package com.dalveren.app.container.web.web1.cache

import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsResponse
import com.dalveren.app.container.api.ContainerApi
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for the offline manifest request; requestTime is passed through unchanged to
 * ContainerApi on both failure and response.
 */
class ManifestFetchCallback(private val requestTime: Long) : Callback<WebViewManifestsResponse> {
    override fun onFailure(call: Call<WebViewManifestsResponse>, t: Throwable) {
        WebCacheMonitor.reportWithDefaults("manifest_fetch_failed: ${t.message.orEmpty()}")
        ServiceRouter.getService(ContainerApi::class.java)
            ?.onWebViewOfflineManifestFailure(call, t, requestTime)
    }

    override fun onResponse(
        call: Call<WebViewManifestsResponse>,
        response: Response<WebViewManifestsResponse>?
    ) {
        // Any exception while handling the response is reported to monitoring and LuBan instead of
        // escaping the callback.
        runCatching {
            val body = response?.body()
            // Picks the first failing condition in order, so a missing response hides an HTTP
            // error and an HTTP error hides an invalid body.
            val failReason = when {
                response == null -> {
                    "manifest_response_missing"
                }

                !response.isSuccessful -> {
                    "manifest_http_error: ${response.code()}"
                }

                body?.data == null -> {
                    "manifest_response_invalid: ${body?.error_msg.orEmpty()}"
                }

                else -> {
                    null
                }
            }

            if (failReason != null) {
                WebCacheMonitor.reportWithDefaults(failReason)
            }
            // Checked separately from failReason: a body with data is cached whenever present,
            // independent of the HTTP status check.
            if (body?.data != null) {
                CacheFileManager.postTask(SafeManifestCacheTask(body), "CacheFileManager.checkAndDownloadFromApi")
            }

            // ContainerApi is notified even when failReason is set; it receives the possibly null
            // response and body.
            ServiceRouter.getService(ContainerApi::class.java)
                ?.onWebViewOfflineManifestResponse(call, response, body, requestTime)
        }.onFailure {
            WebCacheMonitor.reportWithDefaults("manifest_response_failed: ${it.message.orEmpty()}")
            LuBanSDK.nonFatal().reportException(it)
        }
    }
}
