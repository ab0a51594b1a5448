/*
 * Holds the on/off switch and the folder for collected scan images, each computed once, on first
 * read, and kept for the process.
 */
package com.dalveren.app.bridges.rn.qrcode.collectimages

import com.dalveren.app.infra.appcontext.AppContextHolder
import java.io.File

/**
 * Image collection of the scan sessions: on when its feature toggle is (read once), with the files
 * of this run under the app's cache in a folder named by a random id.
 */
object CollectImagesConfig {
    @JvmField
    val collectEnabled: Lazy<Boolean> = lazy { ApiKeySupplier().invoke() as Boolean }

    private val sessionId: String by lazy { UuidGenerator().invoke() as String }

    /**
     * Creates cacheDir/scan_collect/<session id> on every call if it is missing, and returns its
     * absolute path.
     */
    fun getStorageDir(): String =
        File(File(AppContextHolder.get().context.cacheDir, "scan_collect"), sessionId)
            .apply { mkdirs() }.absolutePath
}
