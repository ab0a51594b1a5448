/*
 * Turns the addon's final download result for one bundle into the shared state in RNBundleManager,
 * and logs either outcome under the same tag.
 */
package com.dalveren.live.livewrapper.utils

import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus

/**
 * A downloaded live bundle is present and its download done (2); a failed one goes back to no
 * download (0), so a later check may try again within its attempts.
 */
internal class RnBundleDownloadCompleteListener(private val bundleName: String) :
    com.dalveren.addon.dynamicfeatures.proto.BundleDownloadCompleteListener {
    override fun onComplete(result: AddonResult<*>) {
        // Any error code other than the success value counts as a failure.
        if (result.errorCode == ResponseStatus.SUCCESS.value) {
            RNBundleManager.bundleExistMap[bundleName] = true
            // This is written after the existence flag, so a thread that reads status 2 will then
            // find the flag true, by the concurrent map's memory guarantees.
            RNBundleManager.downloadStatusMap[bundleName] = 2
            RNBundleManager.log("LiveRNBundle", "rn bundle downloaded. bundleName = $bundleName")
        } else {
            // On failure only the status is reset; an existence flag that is already set stays as
            // it was.
            RNBundleManager.downloadStatusMap[bundleName] = 0
            RNBundleManager.log("LiveRNBundle", "rn bundle download failed. bundleName = $bundleName")
        }
    }
}
