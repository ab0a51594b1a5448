package com.dalveren.app.infra.filedelivery.download

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

internal class StartOutputCollector(
    private val client: DefaultDownloadClient,
    private val response: ActiveDownload
) : suspend (Long, Long?) -> Unit {

    override suspend fun invoke(bytes: Long, total: Long?) {
        // Callbacks are copied under the lock and invoked outside it, so a slow callback never
        // holds the mutex.
        val snapshot = client.mutex.withLock {
            response.callbacks.values.map { it.callback }
        }

        for (callback in snapshot) {
            try {
                callback.invoke(bytes, total)
            } catch (e: CancellationException) {
                coroutineContext.ensureActive()
            } catch (e: Exception) {
            }
        }
    }
}
