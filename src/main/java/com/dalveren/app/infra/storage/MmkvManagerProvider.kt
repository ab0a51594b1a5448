/*
 * Forwards to StorageManagers on each call, so it returns null until a manager is set and follows
 * later changes.
 */
package com.dalveren.app.infra.storage

import com.dalveren.app.infra.storage.data.store.IMMKVManager

/**
 * The MMKV store manager the storage layer registered in [StorageManagers], or null.
 */
object MmkvManagerProvider {
    @JvmStatic
    fun get(): IMMKVManager? = StorageManagers.getMmkvManager()
}
