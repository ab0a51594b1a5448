/*
 * Clears this task's own reference to a download manager when run, then logs the teardown if a
 * logger is set; it calls nothing on the manager.
 */
package com.dalveren.app.container.rn.react

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v4.download.BundleDownloadManager

/**
 * Tears down the plugin downloader of a destroyed React host off the main thread: the download
 * manager keeps no open work of its own here, so it is let go.
 */
class RNPluginDownloadTask(private var downloadManager: BundleDownloadManager?) : Runnable {
    override fun run() {
        downloadManager = null
        ReactPush.AppLogger?.info("plugin downloader destroyed")
    }
}
