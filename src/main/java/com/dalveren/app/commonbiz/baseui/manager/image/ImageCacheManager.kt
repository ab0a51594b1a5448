/*
 * A single shared instance maps a cache type and key to a file at images/type/key under the app's
 * cache folder; saveBytes creates missing folders and overwrites any file already there.
 */
package com.dalveren.app.commonbiz.baseui.manager.image

import com.dalveren.app.infra.appcontext.AppContextHolder
import java.io.File

/** The app's image cache: image bytes in the cache folder, by cache type and key. */
class ImageCacheManager private constructor() {

    fun getFile(type: Int, key: String): File =
        File(AppContextHolder.get().application.cacheDir, "images/$type/$key")

    /** Writes the bytes under the key; false when they could not be written. */
    fun saveBytes(type: Int, key: String, bytes: ByteArray): Boolean = try {
        getFile(type, key).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        true
    } catch (e: Exception) {
        // Any failure, in folder creation or in the write, becomes false instead of being thrown.
        false
    }

    companion object {
        private val instance = ImageCacheManager()

        @JvmStatic
        fun getInstance(): ImageCacheManager = instance
    }
}
