/*
 * Prepares cache folders and writes report text: write makes the parent folder before writing, and
 * getCacheFile names a fresh file inside an ICacheDir.
 */
package com.dalveren.luban.base.filecache.extension

import com.dalveren.luban.base.filecache.service.ICacheDir
import java.io.File

/** Writes the modules' report files into their cache folders. */
object CacheFileWriter {
    /** Makes [dir] when it is missing. */
    @JvmStatic
    fun ensureDir(dir: File): Boolean = dir.ensureDirExists()

    /** Writes the text [content] gives into [file], making its folder first. */
    @JvmStatic
    fun write(file: File, content: () -> String) {
        file.parentFile?.ensureDirExists()
        // content() is evaluated before the file is opened, so a throwing lambda leaves the file
        // untouched. writeText uses UTF-8 and replaces any old contents.
        file.writeText(content())
    }
}

/** A new file in the folder, named by [CacheNaming.prefix] and a unique id, with extension [ext]. */
fun ICacheDir.getCacheFile(ext: String): File {
    val dir = toFile()
    dir.ensureDirExists()
    // Only the folder is made; the file itself is not created. Example: pid 4321 at time 5000 with
    // ext json gives 4321_5000_<uuid>.json.
    return File(dir, "${CacheNaming.prefix()}_${java.util.UUID.randomUUID()}.$ext")
}
