package com.dalveren.app.biz.user.data.store

import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

object PhoneDelinkStore {

    /**
     * Built on first access to the object; throws if DataStoreRegistry has no factory yet, so the
     * registry must be set up before any call here.
     */
    private val store: KeyValueStore = run {
        if (DataStoreRegistry.factory == null) {
            throw Exception("need to initialize first")
        }
        DataStoreRegistry.factory?.create(
            DataStoreNames.ContextHolder.appContext,
            DataStoreConfig("phone_delink", 1, null, null),
        )!!
    }

    /**
     * Returns null when no old user token has been stored.
     */
    fun getOldUserToken(): String? = store.getString(KEY_OLD_USER_TOKEN)

    private const val KEY_OLD_USER_TOKEN = "KEY_OLD_USER_TOKEN"
}
