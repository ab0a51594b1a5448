/*
 * toFile gives only the path; the folder itself is made by getCacheFile or ensureDirExists.
 */
package com.dalveren.luban.base.filecache.service

import com.dalveren.luban.base.filecache.strategy.CacheStrategy
import java.io.File

/**
 * A module's cache folder: its files wait there to be reported; when [isClearedAfterReport] a file
 * is deleted once reported. [strategy] limits what the folder keeps.
 */
interface ICacheDir {
    val dirName: String

    val isClearedAfterReport: Boolean

    val strategy: CacheStrategy

    fun toFile(): File
}
