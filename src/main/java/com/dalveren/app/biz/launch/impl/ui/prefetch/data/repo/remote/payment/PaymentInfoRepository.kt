package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

import com.dalveren.app.biz.launch.impl.store.PaymentInfoStore
import com.dalveren.app.biz.launch.impl.ui.prefetch.model.request.PaymentInfoRequest
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PaymentInfoRepository(
    val api: PaymentInfoApi = PaymentInfoApi(),
    val store: PaymentInfoStore = createStore(),
) {

    /**
     * Shared across all repository instances, so one request runs process-wide.
     */
    companion object {
        val lock = Any()
        val pendingCallbacks =
            mutableListOf<(PaymentInfoData?) -> Unit>()
        val inFlight = AtomicBoolean(false)

        @Volatile
        var pendingIdentity: CacheIdentity? = null

        @Volatile
        var cachedEntry: CacheEntry? = null

        private fun createStore(): PaymentInfoStore {
            val namespace = requireNotNull(DataStoreNames.instance).context
            val dataStoreManager = DataStoreManager.instance
                ?: throw Exception("need to initialize first")
            return PaymentInfoStore(
                dataStoreManager.open(namespace, DataStoreConfig("payment_info_store"))!!
            )
        }
    }

    /**
     * Checks memory first, then the store, promoting a store hit into memory.
     */
    fun findPaymentInfo(identity: CacheIdentity): PaymentInfoData? {
        // Non-positive user ids never hit the cache or store.
        if (identity.userId <= 0) return null
        cachedEntry?.takeIf { it.identity == identity }?.let { return it.data }
        val paymentInfo = store.getPaymentInfo(identity.userId, identity.environment) ?: return null
        cachedEntry = CacheEntry(identity, paymentInfo)
        return paymentInfo
    }

    fun fetchPaymentInfo(userId: Long, callback: ((PaymentInfoData?) -> Unit)? = null) {
        val baseUrl = AppConfig.baseUrl
        val parsedUrl = baseUrl.toHttpUrlOrNull()
        // Environment key from the base URL, e.g. https_host_443; null when unparsable.
        val envKey = parsedUrl?.let { "${it.scheme}_${it.host}_${it.port}" }

        if (userId <= 0 || envKey == null) {
            callback?.invoke(null)
            return
        }

        val identity = CacheIdentity(userId, envKey)
        findPaymentInfo(identity)?.let {
            callback?.invoke(it)
            return
        }

        // Only one request runs at a time; callers for the same identity wait for it,
        // callers for another identity get null right away.
        var shouldRequest = false
        var shouldNotify = false
        // Check and claim under one lock so two callers cannot both start a request.
        synchronized(lock) {
            if (inFlight.get()) {
                // A different identity is not queued; it receives null below.
                if (pendingIdentity != identity) {
                    shouldNotify = true
                } else if (callback != null) {
                    pendingCallbacks.add(callback)
                }
            } else {
                pendingIdentity = identity
                inFlight.set(true)
                // The starter's own callback waits with the others for the shared result.
                callback?.let { pendingCallbacks.add(it) }
                shouldRequest = true
            }
        }

        // Invoked outside the lock so a callback cannot block other callers.
        if (shouldNotify && callback != null) {
            callback.invoke(null)
            return
        }
        if (!shouldRequest) return

        api.fetch(
            PaymentInfoRequest(baseUrl),
            PaymentInfoCallback(this, identity, userId, envKey),
        )
    }
}
