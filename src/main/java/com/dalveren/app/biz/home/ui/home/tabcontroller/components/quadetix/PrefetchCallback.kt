package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

internal class PrefetchCallback(
    private val source: String
) : DfLoadCallback {
    override fun onReady() {
        // The flag is cleared before preload so a prefetch can be requested again at once.
        QuadetixDfManager.prefetching.set(false)
        QuadetixLogger.log("prefetch($source): DF ready")
        QuadetixDfManager.triggerPreload(source)
    }

    override fun onFailed() {
        // Clearing on failure allows a later source to retry the download.
        QuadetixDfManager.prefetching.set(false)
        QuadetixLogger.log("prefetch($source): DF download/init failed")
    }
}
