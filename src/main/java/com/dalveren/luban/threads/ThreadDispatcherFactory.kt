/*
 * Adapts ThreadDispatcher into coroutine dispatchers so coroutines can resume on its threads.
 */
package com.dalveren.luban.threads

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Coroutine dispatchers over [ThreadDispatcher], one per [ThreadPriority]. */
object ThreadDispatcherFactory {
    @JvmStatic
    fun dispatcherOf(priority: ThreadPriority): CoroutineDispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            ThreadDispatcher.execute(priority) { block.run() }
        }
    }
}
