/*
 * Every coroutine resumption is posted through ThreadUtils2, even one already on the target
 * thread, because isDispatchNeeded keeps its default of true.
 */
package com.dalveren.luban.threads

import com.dalveren.luban.common.utils.thread.ThreadUtils2
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Runs the SDK's coroutines on the main thread (posted to its looper). */
object LubanDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        ThreadUtils2.post(block)
    }
}
