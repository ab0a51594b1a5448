package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class FetchCleanup(
    private val client: DefaultDownloadClient,
    private val response: ActiveDownload,
    private val callback: AtomicReference<Long?>,
    private val request: RawDownloadRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        client.mutex.withLock {
            // Unregister this caller under the client lock, so concurrent cleanups see a
            // consistent callback map.
            response.callbacks.remove(callback.get())
            // Only the last remaining caller of an unfinished download tears it down; a completed
            // one is left for its other waiters.
            if (response.callbacks.isEmpty() && !response.completedSignal.isCompleted) {
                response.fetchJob?.cancel()
                // With no fetch job, the entry, its signal and its concurrency slot are released
                // here directly.
                if (response.fetchJob == null) {
                    client.activeDownloads.remove(request.destination)
                    response.completedSignal.cancel()
                    client.releaseConcurrency()
                }
            }
            // Always runs, so a queued download can start even when nothing was torn down.
            client.scheduleNext()
        }
    }
}
