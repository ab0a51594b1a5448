package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.ProgressListener
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.track.LoadStage

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class BundleDownloadProgressListener(
        private val retryCount : Int,
        private val attempt: BundleDownloadManager.DownloadAttempt,
        private val bundleName: String,
        private val totalSize: Ref.LongRef,
        private val completedSize: Ref.LongRef,
        private val startTime: Ref.LongRef,
        private val finishTime: Ref.LongRef) : ProgressListener {
    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // The first callback records the content length, both here and in the tracker record under
        // its lock.
        if (totalSize.element == 0L) {
            totalSize.element = contentLength
            // store the total size in the bundle's tracking record
            val tracker = ReactPush.BundleTrackerInstance
            synchronized(tracker) {
                val record = tracker.records[bundleName]
                if (record != null) {
                    record.totalSize = contentLength
                    tracker.records[bundleName] = record
                }
            }
        }
        // An unknown contentLength (0 or less) gives 0 until the done callback, then 100.
        val percent = if (contentLength > 0L) 100L * bytesRead / contentLength else if (done) 100L else 0L
        // Download is scaled to 0–90%, leaving the rest for later stages; for example, 50% read
        // gives 45.
        var adaptProgress = (percent * 0.9f).roundToInt()
        adaptProgress = if (adaptProgress < 0) 0 else adaptProgress
        attempt.updatePercent(adaptProgress)
        if (percent >= 100L) {
            // completedSize guards against repeated done callbacks, so success is reported only
            // once.
            if (completedSize.element == 0L) {
                completedSize.element = if (contentLength > 0L) contentLength else bytesRead
                ReactPush.syncUtil.reportDownload(bundleName,
                        true,
                        completedSize.element,
                        startTime.element,
                        System.currentTimeMillis(),
                        retryCount
                )
                ReactPush.BundleTrackerInstance.finishWithState(bundleName,
                        LoadStage.UNZIP_BUNDLE, 0, "Download succeed")
            }
            // This updates on every callback at 100% or more, so it holds the time of the last
            // one.
            finishTime.element = System.currentTimeMillis()
        }
    }
}
