/*
 * A function object over a scope and a continuation, so it can serve as a coroutine body; it
 * ignores both and returns Unit once reportPageExit has run with enterOtherPages 0.
 */
package com.dalveren.luban.module.memory2.business

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine body of [MemoryReportRunnable]: reports the page session's exit. */
internal class ReportCoroutine(
    private val host: MemoryUsageV2Task,
    private val info: MemoryUsageV2Task.PageSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<*>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        host.reportPageExit(info, enterOtherPages = 0)
        return Unit
    }
}
