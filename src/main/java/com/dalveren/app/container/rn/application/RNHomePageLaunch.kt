/*
 * A BundleSpec handed to a bundle load. Of its callbacks, only the two result callbacks do
 * anything: each writes one line to the app logger, and nothing is written while that logger is
 * null.
 */
package com.dalveren.app.container.rn.application

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v0.BundleSpec
import com.ixtefen.reactpush.v4.download.BundleDownloadManager

/**
 * The bundle load of the home page at launch (the main bundle, loaded ahead of the first page):
 * nothing waits on it, so its steps are only logged.
 */
class RNHomePageLaunch : BundleSpec {
    override fun onSuccess() {
        ReactPush.AppLogger?.info("RNHomePageLaunch: loaded")
    }

    /**
     * A null cause logs the text null in place of a message, because the template prints the null
     * value.
     */
    override fun onFailure(cause: Exception?) {
        ReactPush.AppLogger?.info("RNHomePageLaunch: failed ${cause?.message}")
    }

    /**
     * Empty bodies leave the remaining BundleSpec steps as no-ops.
     */
    override fun onBeginLoading() {}

    override fun onProgress(progress: Int) {}

    override fun onPluginsBegin(pluginIds: List<String>?, result: BundleDownloadManager.DownloadResult?, required: Boolean) {}

    override fun onManifestLoaded(manifest: Manifest?) {}

    override fun onFirstLoad() {}

    override fun onEndLoading() {}
}
