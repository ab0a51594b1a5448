/*
 * Adapter from SyncCallback to UpdateSession: completion, with its updated flag, goes to
 * onDownloaded, and failure goes to onFailed.
 */
package com.ixtefen.reactpush.v6.sync

import com.ixtefen.reactpush.v2.sync.SyncCallback

/**
 * Passes the end of a sync's bundle downloads to its update session.
 */
class BundleDiffCallback(
    val updateSession: UpdateSession,
    val currentBundles: Set<String>
) : SyncCallback {
    override fun onComplete(updated: Boolean) = updateSession.onDownloaded(updated)

    override fun onFailure(e: Exception) = updateSession.onFailed(e)
}
