/*
 * Abstract sync task holding the shared inputs a subclass needs; the one abstract member is
 * runSync with a callback.
 */
package com.ixtefen.reactpush.v3

import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v0.SyncRequest
import com.ixtefen.reactpush.v0.UpdateCallback
import com.ixtefen.reactpush.v3.data.LoadOptions

/**
 * Base of a bundle sync: the store, the bundle folder, the main bundle's name, the load options,
 * the host's sync settings and the callback told when no other is given.
 */
abstract class BaseUpdateTask(
    val bundleStore: BundleStore,
    val path: String,
    val mainBundleName: String,
    val loadOptions: LoadOptions,
    val syncSettings: SyncSettings,
    val callback: UpdateCallback?
) {
    abstract fun runSync(callback: UpdateCallback)

    /** A sync for the given request; the plain sync unless a subclass reads the request. */
    open fun runSync(callback: UpdateCallback, syncRequest: SyncRequest) = runSync(callback)
}
