package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.MicrositeInterceptor
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.local.SessionAddressStore
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite.MicrositeProps
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite.MicrositeRemoteRepository
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment.PaymentInfoRepository
import com.dalveren.app.biz.launch.impl.ui.prefetch.model.PrefetchRequest.MicrositeRequest
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.performance.api.prefetch.PrefetchRequester
import timber.log.Timber

/**
 * Native prefetch for the microsite bundles, gated by the remote ms_native_prefetch config; when
 * it is off or the props are unusable, the RN page fetches for itself.
 */
object MicrositePrefetcher : PrefetchRequester {

    override fun isPrefetched(bundleId: String?): Boolean {
        if (bundleId.isNullOrBlank()) return false
        // The exact-match checks are already covered by contains(); any id holding either bundle
        // path counts as a target.
        val isTargetBundle =
            bundleId == "@shopee-rn/microsite/CAMPAIGN_MICRO_SITE" ||
                    bundleId.contains("@shopee-rn/microsite/CAMPAIGN_MICRO_SITE") ||
                    bundleId == "@shopee-rn/microsite-rn/MICROSITE" ||
                    bundleId.contains("@shopee-rn/microsite-rn/MICROSITE")
        return isTargetBundle && isNativePrefetchEnabled()
    }

    override fun prefetch(
        componentId: String?,
        propsString: String,
        route: String?,
        source: String,
        useV2: Boolean
    ) {
        // Releasing the interceptor when skipping keeps it from waiting on a native response that
        // will never be fetched.
        if (!isNativePrefetchEnabled()) {
            MicrositeInterceptor.release()
            Timber.tag("MicrositePrefetch").d("Skip microsite prefetch by AB, source=$source")
            PrefetchHelper.log("MicrositePrefetchHelper", "native prefetch off by config, RN fetches the page itself, source=$source")
            return
        }
        if (!BuildConfig2.FOR_PUBLIC) {
            Timber.tag("MicrositePrefetch").d("Incoming propsString($source): $propsString")
        }
        // Unparseable or null JSON falls back to empty props, which then fail hasValidPage() and
        // take the RN route below.
        var micrositeProps = runCatching {
            GsonProvider.gson().fromJson(propsString, MicrositeProps::class.java)
        }.getOrDefault(MicrositeProps())

        // Fill in missing coordinates from the device location
        if (micrositeProps.latitude.isNullOrBlank() || micrositeProps.longitude.isNullOrBlank()) {
            // Only a blank side is filled: an empty-string coordinate is kept as is, since the
            // elvis replaces null only. A failing location lookup is ignored.
            runCatching { AppContext.get().locationService.location }.getOrNull()?.let { locationInfo ->
                micrositeProps = micrositeProps.copy(
                    latitude = micrositeProps.latitude ?: locationInfo.latitude.toString(),
                    longitude = micrositeProps.longitude ?: locationInfo.longitude.toString()
                )
            }
        }

        val sessionAddressEnabled = (MicrositePrefetchConfig.config.value.json()?.enableSessionAddress == true)
        if (sessionAddressEnabled) {
            // Set only when the config flag is true; otherwise sessionAddress keeps whatever the
            // parsed props carried.
            micrositeProps.sessionAddress = SessionAddressStore.instance.value.address()
        }
        PrefetchHelper.log("MicrositePrefetchHelper", "session address enabled=$sessionAddressEnabled found=${micrositeProps.sessionAddress != null}, source=$source")

        // Invalid props go to the PDP RN preload with isVSKU false, after releasing the
        // interceptor so it stops expecting native data.
        if (!micrositeProps.hasValidPage()) {
            MicrositeInterceptor.release()
            Timber.tag("MicrositePrefetch").e("Invalid microsite props in $source, fallback to RN prefetch: $propsString")
            PdpPrefetcher.preload(componentId, propsString, route, useV2, false)
            return
        }

        Timber.tag("MicrositePrefetch").d("Prefetch Strategy: Native Prefetch, source=$source, props=$micrositeProps")
        // The interceptor is marked ready before the requests start so the RN side waits for the
        // native result.
        MicrositeInterceptor.ready()
        // A user status lookup that throws yields user id 0 rather than aborting the prefetch.
        val userId = runCatching { UserServiceProvider.getProcessLevelUserStatus().userInfo.userId }.getOrDefault(0L)
        PaymentInfoRepository().fetchPaymentInfo(userId)

        MicrositeRemoteRepository().fetch(
            request = MicrositeRequest(
                props = micrositeProps,
                isPrefetch = true
            ),
            callback = MicrositeCallback(sourceTag = source)
        )
    }

    /**
     * Enabled only if both minimum versions are set above zero, the running app and RN versions
     * reach them, and enableNativePrefetchMod is true. Example: minNa=300, minRn=50, app=310,
     * rn=49 gives false.
     */
    fun isNativePrefetchEnabled(): Boolean {
        val config = MicrositePrefetchConfig.config.value
        val json = config.json()
        if (json == null) {
            config.logger("ms_native_prefetch config missing or invalid, native prefetch off")
            return false
        }
        val minNa = json.minNaVersion ?: 0
        val minRn = json.minRnVersion ?: 0
        val appVersion = config.appVersion()
        val rnVersion = config.rnVersion()
        val enabled = minNa > 0 && minRn > 0 && appVersion >= minNa && rnVersion >= minRn &&
                (json.enableNativePrefetchMod == true)
        config.logger("minNa=$minNa minRn=$minRn app=$appVersion rn=$rnVersion " +
                "enableNativePrefetchMod=${json.enableNativePrefetchMod} " +
                "enableSessionAddress=${json.enableSessionAddress} -> nativePrefetch=$enabled")
        return enabled
    }
}
