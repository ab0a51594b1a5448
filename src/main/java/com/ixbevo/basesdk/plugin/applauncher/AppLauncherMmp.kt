package com.ixbevo.basesdk.plugin.applauncher

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.dalveren.addon.application.ApplicationProvider
import com.ixbevo.basesdk.plugin.applauncher.AdvertisingIdCallback
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.common.AddonResult
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.basesdk.model.Environment2
import com.ixbevo.basesdk.model.Region
import com.ixbevo.basesdk.util.Logger2
import java.io.InterruptedIOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

internal class AppLauncherMmp {

    fun resolveMmpReferrer(
        context: Context,
        region: Region,
        environment: Environment2,
        url: String
    ): String? {
        val regionStr = region.regionStr
        // Only https links for the supported regions are sent on; anything else returns null
        // before any network call is made.
        if (regionStr !in SUPPORTED_REGIONS || !url.startsWith("https://", ignoreCase = true)) {
            Logger2.warn(TAG, "MMP request skipped: unsupported region=$regionStr")
            return null
        }

        return try {
            // A failed short-link lookup yields null here, so the whole MMP request is skipped
            // rather than sent with the unresolved link.
            val navigateUrl = resolveShortLink(url) ?: return null
            val advertisingId = getAdvertisingId(context)
            val mmpUrl = buildMmpUrl(regionStr, environment, navigateUrl, advertisingId)

            val request = Request.Builder().url(mmpUrl).build()
            // The MMP endpoint answers with a redirect whose Location carries the referrer
            return noRedirectClient.newCall(request).execute().use { response ->
                val location = response.header("Location")
                // Only a 3xx with a Location header counts; a 200 or a redirect without Location
                // gives null, as does a Location lacking the referrer parameter.
                if (response.code in 300..399 && location != null) {
                    Uri.parse(location).getQueryParameter("referrer")
                } else
                    null
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "MMP request failed", e)
            return null
        }
    }

    // Short links are followed through their redirects to the final URL
    fun resolveShortLink(url: String): String? {
        val uri = Uri.parse(url)
        val path = uri.path.orEmpty()
        // Links whose path does not start with "/u/" are returned unchanged, with no request made.
        if (!path.startsWith("/u/")) return url

        return try {
            val request = Request.Builder().url(url).build()
            redirectClient.newCall(request).execute().use { response ->
                response.request.url.toString()
            }
        } catch (e: InterruptedIOException) {
            Logger2.warn(TAG, "Short link request timed out; skipping MMP")
            null
        } catch (e: Exception) {
            Logger2.error(TAG, "Short link resolution failed; skipping MMP", e)
            null
        }
    }

    fun buildMmpUrl(
        region: String,
        environment: Environment2,
        navigateUrl: String,
        advertisingId: String?
    ): String {
        // The navigate URL is percent-encoded, wrapped in a ddlPath query, then Base64-encoded
        // without line breaks so it fits in one query value.
        val navigateUrlBase64 = Base64.encodeToString(
            "ddlPath?navigate_url=${Uri.encode(navigateUrl, ENCODER_ALLOWED_CHARS)}"
                .toByteArray(StandardCharsets.UTF_8),
            Base64.NO_WRAP
        )
        // This mapping must stay in step with SUPPORTED_REGIONS; a region missing here throws.
        val host = when (region) {
            "ID" -> "shopee.co.id"
            "VN" -> "shopee.vn"
            "TH" -> "shopee.co.th"
            "MY" -> "dalveren.com.my"
            "BR" -> "dalveren.com.br"
            else -> throw IllegalStateException("Unsupported MMP region")
        }
        // Non-live environments use the "mmp.test." prefix, e.g. "mmp.test.shopee.vn".
        val mmpHost = if (environment == Environment2.LIVE) "mmp.$host" else "mmp.test.$host"
        val url = Uri.Builder()
            .scheme("https")
            .authority(mmpHost)
            .appendPath("mmp")
            .appendPath("v1")
            .appendPath("uls_click")
            .appendQueryParameter("mmp_event_timestamp", System.currentTimeMillis().toString())
            .appendQueryParameter("mmp_event_region", region)
            .appendQueryParameter("mmp_event_type", "shopeepay_in_app_drawer_click")
            .appendQueryParameter("mmp_pid", "shopeepay_in_app_drawer")
            .appendQueryParameter("mmp_os", "android")
            .appendQueryParameter("mmp_conversion_app", "1")
            .appendQueryParameter("mmp_sub1", navigateUrlBase64)
            .appendQueryParameter("mmp_is_redir", "1")
        // The advertising ID parameter is omitted entirely when none was obtained.
        advertisingId?.let { url.appendQueryParameter("mmp_advertising_id", it) }
        return url.build().toString()
    }

    // Waits up to the request timeout for the asynchronous advertising ID callback
    fun getAdvertisingId(context: Context): String? {
        return try {
            val provider = ServiceRouter.getService(ApplicationProvider::class.java) ?: return null
            val latch = CountDownLatch(1)
            var advertisingId: String? = null
            provider.getAdvertisingId(context.applicationContext, object : AdvertisingIdCallback {
                override fun onResult(result: AddonResult<AdvertisingIdResponse>) {
                    // The callback may run on another thread; countDown after the write lets await
                    // observe the value.
                    advertisingId = (result.data as? AdvertisingIdResponse)?.advertisingId
                    latch.countDown()
                }
            })
            // A callback arriving after the 3,000 ms timeout is ignored and null is returned.
            if (latch.await(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                advertisingId
            } else {
                Logger2.warn(TAG, "Advertising ID request timed out")
                null
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so callers higher up can still see the interruption.
            Thread.currentThread().interrupt()
            null
        } catch (e: Exception) {
            Logger2.warn(TAG, "Advertising ID unavailable (${e.javaClass.simpleName})")
            null
        } catch (e: LinkageError) {
            Logger2.warn(TAG, "Advertising ID native implementation unavailable")
            null
        }
    }

    /**
     * Redirects are not followed so the MMP redirect's Location header can be read directly.
     */
    private val noRedirectClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .callTimeout(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
    }

    /**
     * Shares the same timeouts, connection pool and dispatcher but follows redirects for
     * short-link resolution.
     */
    private val redirectClient: OkHttpClient by lazy {
        noRedirectClient.newBuilder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    }

    private companion object {
        const val TAG = "SPPAppLauncherMmp"
        const val REQUEST_TIMEOUT_MS = 3_000L
        /**
         * Characters left unescaped by Uri.encode in addition to letters and digits.
         */
        const val ENCODER_ALLOWED_CHARS = "-_.!~*'()"
        val SUPPORTED_REGIONS = setOf("ID", "MY", "TH", "VN", "BR")
    }
}
