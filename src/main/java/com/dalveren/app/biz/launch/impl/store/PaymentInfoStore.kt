/*
 * Stores each entry under a key built from the user id and the environment, serialized and read
 * back with the shared Gson.
 */
package com.dalveren.app.biz.launch.impl.store

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment.PaymentInfoData
import com.dalveren.app.infra.GsonProvider
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue

/**
 * The payment info last fetched for each user and environment, kept as JSON in the
 * "payment_info_store" data store so that the next launch finds it.
 */
class PaymentInfoStore(private val store: DataStore) {

    fun getPaymentInfo(userId: Long, environment: String): PaymentInfoData? =
        store.getString(key(userId, environment))?.let {
            GsonProvider.getGson().fromJson(it, PaymentInfoData::class.java)
        }

    fun savePaymentInfo(userId: Long, environment: String, data: PaymentInfoData) {
        store.put(key(userId, environment), DataStoreValue(GsonProvider.getGson().toJson(data)))
    }

    /**
     * User 42 in environment "live" gives "payment_info_42_live", so different users and
     * environments never share an entry.
     */
    private fun key(userId: Long, environment: String) = "payment_info_${userId}_$environment"
}
