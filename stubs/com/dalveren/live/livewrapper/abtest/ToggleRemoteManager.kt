// Stands for the live plugin's remote toggles (not in the tree): every toggle off until set.
package com.dalveren.live.livewrapper.abtest

object ToggleRemoteManager {
    /** Whether a missing live React bundle may be downloaded. */
    @JvmField
    var rnBundleDownloadEnabled = false
}
