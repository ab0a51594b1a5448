/*
 * Wraps one private SharedPreferences file in the chat's preferences data store and exposes one
 * boolean item built over it.
 */
package com.dalveren.app.biz.chat.impl.data.store

import android.content.Context
import com.dalveren.app.infra.storage.util.datastore.BooleanDataStoreItem
import com.dalveren.app.infra.storage.util.datastore.DataStoreItemFactory
import com.dalveren.core.datastore.PreferencesDataStore

/**
 * The chat's own data store (a preferences file): the chat feature flag the chat keeps, off until
 * written. The file and key names are not given by the tree.
 */
class ChatDataStoreComponent(context: Context) {
    /**
     * With MODE_PRIVATE, only this app can read or write the file.
     */
    private val store = PreferencesDataStore(context.getSharedPreferences("chat_data_store", Context.MODE_PRIVATE))

    /**
     * The item is built once per component, over the same store.
     */
    @JvmField
    val chatFeatureFlag: BooleanDataStoreItem = DataStoreItemFactory.INSTANCE.createBoolean(store, "chat_feature_flag", false)
}
