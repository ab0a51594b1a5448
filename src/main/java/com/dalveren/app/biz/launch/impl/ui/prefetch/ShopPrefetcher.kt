package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.apm.ApmUtil
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.shop.ShopConfig
import com.dalveren.app.infra.performance.api.PerformanceApi
import com.dalveren.app.infra.performance.api.prefetch.PrefetchListener
import com.dalveren.app.infra.performance.api.prefetch.ShopPrefetchRequester
import timber.log.Timber

object ShopPrefetcher : ShopPrefetchRequester {
    /**
     * Shop config is built once on first access through ShopConfigInitializer.
     */
    @JvmField
    val shopConfig: Lazy<ShopConfig> = lazy(ShopConfigInitializer())

    override fun isNavigatorPrefetch(): Boolean {
        val log = "navigatorPrefetch:${shopConfig.value.navigatorPrefetch} "

        if (!ApmUtil.isApmDisabled()) {
            Timber.tag("ShopPrefetch").d(log)
        }

        // A null navigatorPrefetch counts as off.
        return shopConfig.value.navigatorPrefetch == true
    }

    override fun prefetch(
        propsString: String,
        componentId: String,
        route: String,
        useV2: Boolean
    ) {
        val log = "useV2:$useV2 propsString:\n$propsString"
        if (!ApmUtil.isApmDisabled()) {
            Timber.tag("ShopPrefetch").d(log)
        }
        // Delegates to the registered PrefetchListener as a non-VSKU RN preload; nothing happens
        // if none is registered.
        PerformanceApi.get(PrefetchListener::class.java)
            ?.preload(componentId, propsString, route, useV2, false)
    }
}
