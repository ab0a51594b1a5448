/*
 * Launches that name no dispatcher run on Dispatchers.Default, and the scope stays active after a
 * child fails.
 */
package com.dalveren.luban.threads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The SDK's scope for its background work; one failing job does not cancel the others. */
object AppCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
