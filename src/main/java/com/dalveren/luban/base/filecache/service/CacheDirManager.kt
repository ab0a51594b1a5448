/*
 * Every call builds a new ICacheDir; nothing is cached, and its path is worked out again on each
 * toFile call.
 */
package com.dalveren.luban.base.filecache.service

import com.dalveren.luban.base.filecache.strategy.CacheStrategy
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/** Gives the modules their cache folders, under the app's files in `luban/<dirName>`. */
object CacheDirManager {
    @JvmStatic
    fun getCacheDir(dirName: String, isClearedAfterReport: Boolean, strategy: CacheStrategy): ICacheDir =
        CacheDir(dirName, isClearedAfterReport, strategy)

    private class CacheDir(
        override val dirName: String,
        override val isClearedAfterReport: Boolean,
        override val strategy: CacheStrategy,
    ) : ICacheDir {
        override fun toFile(): File {
            // Before the app context is set, the base is java.io.tmpdir, so files written then
            // land apart from later ones. Example: dirName block gives <filesDir>/luban/block.
            // Only the path is built; no folder is made here.
            val base = AppContextHolder.context?.filesDir ?: File(System.getProperty("java.io.tmpdir"))
            return File(File(base, "luban"), dirName)
        }
    }
}
