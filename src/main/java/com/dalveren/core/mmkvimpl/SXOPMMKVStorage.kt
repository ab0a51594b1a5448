/*
 * The choice is made again on every open() call: stores opened before MMKV is initialised go
 * through the superclass, and later ones go to MMKV.
 */
package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.PreferencesDataStore
import com.dalveren.core.datastore.config.DataStoreConfig
import com.tencent.mmkv.MMKV

/**
 * Data stores kept in MMKV files, one per module id and store name. MMKV needs its native
 * library and the app's MMKV initialisation; until MMKV has a root directory the stores are
 * preferences files, as the plain manager keeps them.
 */
class SXOPMMKVStorage(context: Context) : DataStoreManager(context) {
    override fun open(namespace: CoreContext, config: DataStoreConfig): DataStore? {
        if (MMKV.getRootDir() == null) return super.open(namespace, config)
        // The MMKV id is the module id, an underscore and the store name, so a module "chat" with
        // a store "settings" opens "chat_settings".
        return PreferencesDataStore(MMKV.mmkvWithID(namespace.id + "_" + config.name))
    }
}
