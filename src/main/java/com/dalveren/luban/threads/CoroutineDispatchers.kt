package com.dalveren.luban.threads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the SDK's coroutines run on. */
object CoroutineDispatchers {
    /** Disk and other blocking work. */
    @JvmStatic
    val background: CoroutineDispatcher = Dispatchers.IO
}
