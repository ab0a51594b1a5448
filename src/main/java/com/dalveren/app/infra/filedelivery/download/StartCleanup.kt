package com.dalveren.app.infra.filedelivery.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class StartCleanup(
    private val client: DefaultDownloadClient,
    private val response: ActiveDownload
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        client.mutex.withLock {
            // Identity check, so a newer download registered for the same destination is not
            // removed.
            if (client.activeDownloads[response.request.destination] === response) {
                client.activeDownloads.remove(response.request.destination)
            }
            // Counters are adjusted only for cancelled downloads; queueVersion only when also
            // completed.
            if (response.isCancelled) {
                client.activeCount -= 1

                if (response.isCompleted) {
                    client.queueVersion -= 1
                }
            }
            // Waiters on the output are released before the slot is freed and the next download is
            // scheduled.
            response.outputChannel.complete(Unit)
            client.releaseConcurrency()
            client.scheduleNext()
        }
    }
}
