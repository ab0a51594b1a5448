package com.ixtefen.reactpush.v7.download

import android.os.SystemClock
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.SpcPfbCookieReader
import com.ixtefen.reactpush.v0.FetchCallback
import com.ixtefen.reactpush.v3.data.LoadOptions
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Fetches the update manifest over Retrofit and reports each attempt to the optional callback. A
 * null result from fetchManifest means failure of any kind, whether an HTTP error, a missing body
 * or an exception.
 */
class ManifestFetcher(
    val store: BundleStore,
    val retrofit: Retrofit,
    val requestPair: LoadOptions,
    val appId: String,
    val callback: FetchCallback?,
    val baseUrl: String
) : ManifestSource() {


    private val downloadService: ScanSourceUtil by lazy {
        retrofit.create(ScanSourceUtil::class.java)
    }

    override fun fetchManifest(): ManifestResponse? {
        val tracker = ReactPush.updateTracker
        // The cookie is read before the request so the tracker state holds it even when the fetch
        // later fails.
        val cookie = SpcPfbCookieReader.readSpcPfbCookie(baseUrl)
        // The tracker is a shared object, so its state is written under its own lock.
        synchronized(tracker) {
            tracker.current.pfbCookie = cookie
        }
        ReactPush.statusCallback.info("Fetching manifest info from API")
        try {
            // The stored manifest info is preferred, and the bundled manifest is the fallback when
            // none is stored yet.
            val snapshotId =
                store.getManifestInfo()?.snapshotId ?: store.bundledManifest.load()?.snapshotId
            val rnVersion = store.getManifestInfo()
                ?.rnVersion ?: store.bundledManifest.load()?.rnVersion

            ReactPush.AppLogger.info("Current RN version: $rnVersion snapshot ID: $snapshotId")
            val t0 = SystemClock.uptimeMillis()

            // A null snapshot id is sent as an empty string.
            val req = ManifestRequest(
                requestPair.versionCode,
                snapshotId ?: "",
                ReactPush.encode(requestPair.extras), appId
            )
            // A non-empty baseUrl switches to the explicit endpoint. baseUrl must end with a slash
            // because the path is appended directly.
            val mrv: Response<ManifestResponse> = if (baseUrl.isNotEmpty()) {
                downloadService.fetchManifestByUrl(
                    "${baseUrl}api/v4/platform/get_independent_release_manifest_url",
                    req
                ).execute()
            } else {
                downloadService.fetchManifest(req).execute()
            }
            val duration = SystemClock.uptimeMillis() - t0
            val body = mrv.body()

            // The callback sees every completed HTTP exchange, error responses included, before
            // success is checked.
            callback?.onResult(mrv.raw(), body, duration, null)

            if (mrv.isSuccessful) {
                ReactPush.AppLogger.info("Manifest fetched")
                ReactPush.statusCallback.info("Manifest fetched")
                return body
            } else {
                // A server error message is reported separately and only when the error body
                // parsed into a response.
                body?.errorMessage?.let { msg ->
                    ReactPush.AppLogger.reportException(Exception(msg))
                }
                ReactPush.statusCallback.info("Error when fetching manifest info: HTTP ${mrv.code()}")
                ReactPush.AppLogger.reportException(Exception("Error when fetching manifest info: HTTP ${mrv.code()}"))
            }
        } catch (ex: Throwable) {
            ReactPush.statusCallback.info("Error when fetching manifest info: ${ex.message ?: ""}")
            ReactPush.AppLogger.reportException(ex)
            // The callback gets the throwable here, with no response, body or duration.
            callback?.onResult(null, null, null, ex)
        }
        return null
    }
}
