/*
 * Completes the one payment info fetch that is shared through PaymentInfoRepository's static
 * state. Parsed data is cached and stored first. Then, under the repository lock, the waiting
 * callbacks are taken and the in-flight markers are cleared. The callbacks run after the lock is
 * released, so a callback that starts a new fetch does not hold it.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

import com.dalveren.app.infra.GsonProvider
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Ends the one payment info request in flight: a good answer goes into memory and the store,
 * then every waiting callback gets the data, or null when the request failed.
 */
class PaymentInfoCallback(
    private val repository: PaymentInfoRepository,
    private val identity: CacheIdentity,
    private val userId: Long,
    private val envKey: String,
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        val data = response.use {
            if (!it.isSuccessful) return@use null
            runCatching {
                // A missing body throws inside runCatching and so yields null, just as bad JSON or
                // a non-zero error field does.
                GsonProvider.getGson().fromJson(it.body!!.string(), PaymentInfoResponse::class.java)
            }.getOrNull()?.takeIf { answer -> answer.error == 0 }?.data
        }
        if (data != null) {
            PaymentInfoRepository.cachedEntry = CacheEntry(identity, data)
            repository.store.savePaymentInfo(userId, envKey, data)
        }
        finish(data)
    }

    override fun onFailure(call: Call, e: IOException) {
        finish(null)
    }

    private fun finish(data: PaymentInfoData?) {
        val callbacks = synchronized(PaymentInfoRepository.lock) {
            val waiting = PaymentInfoRepository.pendingCallbacks.toList()
            PaymentInfoRepository.pendingCallbacks.clear()
            PaymentInfoRepository.pendingIdentity = null
            PaymentInfoRepository.inFlight.set(false)
            waiting
        }
        // Every waiter gets the same data, including null.
        callbacks.forEach { it(data) }
    }
}
