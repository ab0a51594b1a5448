package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.BundleLoadException

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class DownloadCompletionTask(
        private val bundleNames: List<String>,
        private val latch: CountDownLatch,
        private val success: AtomicBoolean,
        private val callback: BundleDownloadManager.DownloadCallback,
        private val manager: BundleDownloadManager,
        private val error: Ref.ObjectRef<Exception?>
) : Runnable {
    /**
     * This runs on its own thread and blocks until every bundle task has counted the latch down.
     */
    override fun run() {
        ReactPush.PerfTracer.start("realDownloadBundles-" + bundleNames.joinToString(", "), bundleNames.joinToString(", "))
        try {
            latch.await()
            if (success.get()) {
                callback.onSuccess()
                ReactPush.PerfTracer.end("realDownloadBundles-" + bundleNames.joinToString(", "), bundleNames.joinToString(", "))
                // A sync event is posted only on success, while bundles are still pending or a
                // sync is in progress.
                if (manager.downloadState.pendingBundles().isNotEmpty() ||
                        manager.downloadState.preferences.getBoolean("in_sync_process", false)) {
                    manager.eventBus.post(DownloadSyncEvent())
                }
            } else {
                // On failure, error.element is expected to hold a BundleLoadException; any other
                // exception type is passed on and its message is traced as is.
                callback.onFailure(error.element as Exception)
                ReactPush.PerfTracer.end("realDownloadBundles-" + bundleNames.joinToString(", "),
                        error.element?.message)
            }
        } catch (e: Exception) {
            // An interrupted wait or any exception above is reported as code -30.
            callback.onFailure(BundleLoadException(-30, e.message))
            ReactPush.PerfTracer.end("realDownloadBundles-" + bundleNames.joinToString(", "), e.message)
        }
    }
}
