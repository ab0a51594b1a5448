/*
 * Bridges the asynchronous manifest download to a waiting thread: a caller blocked on the latch
 * then reads manifestRef, where null means the download or the parse failed.
 */
package com.ixtefen.reactpush.v6.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.AssetDownloader
import com.ixtefen.reactpush.util.BundleLoadException
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call

/**
 * Told of the manifest archive download of a sync: reads the unpacked "manifest.json" into
 * [manifestRef] (left null on failure) and always counts the latch down.
 */
class ManifestDownloadCallback(
    val latch: CountDownLatch,
    val sync: ManifestSync,
    val rnVersion: String,
    val manifestRef: AtomicReference<Manifest?>,
    val zipFile: File
) : AssetDownloader.DownloadListener {
    override fun onSuccess(file: File?) {
        try {
            // The manifest is read from sync.path, not from the downloaded file passed in.
            val json = File(sync.path, "manifest.json")
            manifestRef.set(ReactPush.GsonHolder.fromJson(json.readText(), Manifest::class.java))
        } catch (e: Exception) {
            ReactPush.AppLogger.error(e)
        } finally {
            // The archive is deleted whatever the parse outcome, and the latch is counted down
            // last so a waiter already sees manifestRef set.
            zipFile.delete()
            latch.countDown()
        }
    }

    /**
     * On download failure zipFile is not deleted here, and manifestRef stays as it was.
     */
    override fun onFailure(call: Call?, e: BundleLoadException?) {
        ReactPush.AppLogger.info("Manifest $rnVersion download failed: ${e?.message}")
        latch.countDown()
    }
}
