package com.dalveren.app.inappreview

import com.dalveren.app.infra.storage.util.datastore.DataStoreFactoryRegistry
import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Each stored value is an epoch-millis time of the last successful trigger for one review type; 0
 * means never triggered, so the interval check passes immediately.
 */
class ReviewTriggerStore(
    store: KeyValueStore = DataStoreNames.instance.coreContext.let { context ->
        if (DataStoreManager.provider == null) {
            // Thrown before the store lookup so a missing provider fails with a clear message
            // instead of the later non-null assertion.
            throw Exception("need to initialize first")
        }
        DataStoreManager.provider?.getDataStore(
            context,
            DataStoreConfig("shopee_in_app_review_store", 1, null, null)
        )
    }!!
) {
    // The factory registry must be populated before construction; otherwise this throws.
    val dataStore = DataStoreFactoryRegistry.get()
        ?: throw IllegalArgumentException("IDataStoreFactory is not registered")

    val lastTriggerType1 = dataStore.longValue(
        store = store,
        key = "shopee_in_app_review_last_trigger_type1",
        defaultValue = 0L
    )

    val lastTriggerType2 = dataStore.longValue(
        store = store,
        key = "shopee_in_app_review_last_trigger_type2",
        defaultValue = 0L
    )

    val lastTriggerType3 = dataStore.longValue(
        store = store,
        key = "shopee_in_app_review_last_trigger_type3",
        defaultValue = 0L
    )
}
