/*
 * Immutable pair whose fields @JvmField exposes directly to Java callers; DEFAULT asks the
 * manifest API again.
 */
package com.ixtefen.reactpush.v0

/**
 * Why a bundle sync runs (e.g. "becomeActive") and whether it asks the manifest API again or
 * resumes the previous update.
 */
class SyncRequest(@JvmField val source: String, @JvmField val requestManifest: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = SyncRequest("default", true)
    }
}
