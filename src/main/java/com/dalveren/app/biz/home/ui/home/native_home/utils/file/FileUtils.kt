/*
 * Dispatches on the source; assets are read through the app context held by AppContextHolder,
 * which must be set first.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.file

import com.dalveren.app.infra.appcontext.AppContextHolder
import java.io.IOException

/** Reads homepage files (JS bundles, templates) by path from their source. */
object FileUtils {
    /** The file's bytes, or null when it cannot be read. */
    @JvmStatic
    fun readBytes(path: String, source: FileSource.Type): ByteArray? = when (source) {
        FileSource.Type.BUILT_IN -> try {
            // use closes the stream even when reading fails; a missing asset throws an
            // IOException, which gives null.
            AppContextHolder.getInstance().getContext().assets.open(path).use { it.readBytes() }
        } catch (e: IOException) {
            null
        }
    }
}
