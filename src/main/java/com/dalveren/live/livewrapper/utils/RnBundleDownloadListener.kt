/*
 * Copies the status changes reported for one bundle into the shared status map, storing them as
 * reported.
 */
package com.dalveren.live.livewrapper.utils

import com.dalveren.addon.dynamicfeatures.proto.BundleDownloadListener

/** Keeps the live bundle's download status as the addon reports it. */
internal class RnBundleDownloadListener(private val bundleName: String) : BundleDownloadListener {
    override fun onStatusChanged(bundleName: String, status: Int) {
        // Reports about any other bundle are ignored, so each listener writes only its own
        // bundle's entry.
        if (bundleName == this.bundleName) {
            RNBundleManager.downloadStatusMap[bundleName] = status
        }
    }
}
