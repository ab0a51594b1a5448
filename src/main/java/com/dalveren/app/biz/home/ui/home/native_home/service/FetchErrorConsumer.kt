/*
 * Turns a stream error into the callback's failure call, and logs the error first.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import io.reactivex.functions.Consumer

/** Ends a failed homepage fetch: no data, the error under the homepage API's name. */
class FetchErrorConsumer(private val callback: ApiCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        HomepageLogUtil.log("[HomepageAPI] HomepageAPI failed: ${error.message}")
        // Reports no components and no data under the same source name as a success, with the
        // throwable keyed "native_homepage".
        callback.onUpdateResult(emptyList(), null, FetchResultConsumer.SOURCE,
            listOf(ErrorInfo(false, null, mapOf("native_homepage" to error))))
    }
}
