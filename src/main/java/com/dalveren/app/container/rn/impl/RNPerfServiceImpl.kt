package com.dalveren.app.container.rn.impl

import androidx.annotation.Keep
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.container.rn.api.ProductDetailBridge
import com.dalveren.app.container.rn.perf.RNPrefetchManager
import com.dalveren.app.container.rn.api.RnBundleService
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.app.container.rn.react.modules.ui.pdp.PdpItemDataStore

@Keep
object RNPerfServiceImpl : ProductDetailBridge {
    /**
     * Stores the item JSON by item id; a later call with the same id replaces it if the store uses
     * normal map semantics.
     */
    override fun setItemData(itemId: String, itemDataJson: String) {
        PdpItemDataStore.store.put(itemId, itemDataJson)
    }

    override fun enablePrefetchFromNavigator(itemId: String): Boolean {
        return RNPrefetchManager.shouldPrefetch(itemId)
    }

    override fun isRNImageLRUCacheEnabled(): Boolean {
        // The LRU image cache is enabled only when no image zip download is needed and the feature
        // toggle is on; the toggle defaults to off.
        val needImageZipDownload = ServiceRouter.route(RnBundleService::class.java)
            ?.manifestStore?.currentState()?.isNeedImageZipDownload ?: false
        val enabled = AppContext.get().featureToggleManager
            .isEnabled("ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812", false)
        return !needImageZipDownload && enabled
    }
}
