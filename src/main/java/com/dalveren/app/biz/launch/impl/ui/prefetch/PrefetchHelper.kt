/*
 * Writes prefetch decisions to Timber at info level under the caller's tag.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch

import timber.log.Timber

/** The prefetchers' decision log. */
object PrefetchHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        Timber.tag(tag).i(message)
    }
}
