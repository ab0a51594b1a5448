/*
 * Trims cache folders by age and by count. The default keeps 50 entries for 604,800,000 ms, which
 * is 7 × 24 × 60 × 60 × 1000, or 7 days.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

/**
 * How many files a cache folder keeps and for how long: [trim] deletes the files older than
 * [maxAgeMs] and then the oldest ones beyond [maxFiles].
 */
class CacheStrategy(val maxFiles: Int, val maxAgeMs: Long) {
    fun trim(dir: File, now: Long = System.currentTimeMillis()) {
        // The files are sorted newest first, so an index is a rank by age. A missing folder, or a
        // path that is a plain file, gives null and nothing happens.
        val files = dir.listFiles()?.sortedByDescending { it.lastModified() } ?: return
        // Example: with maxFiles 50 and 52 fresh files, indexes 50 and 51, the two oldest, are
        // deleted; a folder is deleted with everything in it.
        files.forEachIndexed { index, file ->
            if (index >= maxFiles || now - file.lastModified() > maxAgeMs) file.deleteRecursively()
        }
    }
}

/** The SDK's cache strategies. */
object CacheStrategies {
    /** At most 50 entries, none older than 7 days. */
    @JvmStatic
    fun defaultStrategy(): CacheStrategy = CacheStrategy(50, 7L * 24 * 60 * 60 * 1000)
}
