package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.PdpInterceptor
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.local.SessionAddressStore
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.pdp.PdpProps
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.pdp.PdpRemoteRepository
import com.dalveren.app.biz.launch.impl.ui.prefetch.model.PrefetchRequest.PdpRequest
import com.dalveren.app.container.rn.perf.RnPerfConfig
import com.dalveren.app.container.web.protocol.notification.LivingData
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.performance.api.prefetch.PrefetchListener
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import timber.log.Timber

/**
 * Also a PrefetchListener: onResult stores the last LivingData, later attached to search-sourced
 * PDP requests.
 */
object PdpPrefetcher : PrefetchListener {
    @JvmField
    var livingData: LivingData? = null
    override fun onResult(result: Any?) {
        // Any other result type clears the stored value to null.
        livingData = result as? LivingData
    }

    override fun prefetch(
        componentId: String?,
        propsString: String,
        route: String?,
        source: String,
        useV2: Boolean
    ) {
        val pdpProps = runCatching {
            Timber.tag("PdpPrefetch").d("propsString:$propsString")
            GsonProvider.gson()
                .fromJson(propsString, PdpProps::class.java)
        }.getOrDefault(PdpProps(shopId = -1, itemId = -1))
        Timber.tag("PdpPrefetch").d(pdpProps.toString())
        if (RnPerfConfig.isNaPrefetch() && PdpPrefetchConfig.getInstance().enableNativePrefetchMod()) {
            // VSKU pages are never fetched natively; they always go to the RN preload.
            if (pdpProps.isVSKU()) {
                preload(componentId, propsString, route, useV2, pdpProps.isVSKU())
            } else {
                Timber.tag("PdpPrefetch")
                    .d("Prefetch Strategy: Native Prefetch VSKU:${pdpProps.isVSKU()}")
                try {
                    // Native fetch only for pages opened from search; every other source releases
                    // the interceptor so RN does its own request.
                    if (pdpProps.pdpFromSource == "search") {
                        PdpInterceptor.ready()
                        Timber.tag("PdpPrefetch").d("Time: $source useV2:$useV2 ")
                        pdpProps.livingData = livingData
                        // Always true here, as the enclosing branch already checked both flags.
                        val sessionAddressEnabled = RnPerfConfig.isNaPrefetch() &&
                                PdpPrefetchConfig.getInstance().enableNativePrefetchMod()
                        if (sessionAddressEnabled) {
                            pdpProps.sessionAddress = SessionAddressStore.instance.value.address()
                        }
                        val sessionAddressFound = pdpProps.sessionAddress != null
                        PrefetchHelper.log(
                            "PdpPrefetchHelper",
                            "pdp/get native prefetch, isNaPrefetch=${RnPerfConfig.isNaPrefetch()} " +
                                "enableNativePrefetchMod=${PdpPrefetchConfig.getInstance().enableNativePrefetchMod()} " +
                                "sessionAddressFound=$sessionAddressFound"
                        )
                        val request: PdpRequest = PdpRequest(
                            pdpProps = pdpProps,
                            isPrefetch = true
                        )
                        PdpRemoteRepository().fetch(request, PdpCallback())
                    } else {
                        PdpInterceptor.release()
                    }
                } catch (e: Throwable) {
                }
            }
        } else if (RnPerfConfig.isRnPrefetchEnabled()) {
            if (RnPerfConfig.isNaPrefetch()) {
                PrefetchHelper.log(
                    "PdpPrefetchHelper",
                    "pdp/get native prefetch off by enable_native_prefetch_mod, RN prefetch instead"
                )
            }
            preload(componentId, propsString, route, useV2, pdpProps.isVSKU())
        }
    }

    override fun preload(
        componentId: String?,
        propsString: String,
        route: String?,
        useV2: Boolean,
        isVSKU: Boolean
    ) {
        Timber.tag("PdpPrefetch")
            .d("Prefetch Strategy: RN  Prefetch VSKU:$isVSKU")
        // The RN preload task runs on the cache thread pool, off the caller's thread.
        ThreadPoolHolder.instance.executor.execute(
            ThreadPoolType.Cache,
            PdpRnPreloadTask(componentId, propsString, route, useV2)
        )
    }

    override fun isPrefetched(bundleId: String?): Boolean {
        // Exact match only, unlike the microsite check which also accepts containing ids.
        return bundleId == "@shopee-rn/product-page/PRODUCT_PAGE" && RnPerfConfig.isRnPrefetchEnabled()
    }
}
