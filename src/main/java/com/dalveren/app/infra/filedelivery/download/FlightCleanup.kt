package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadContext
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadSession
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Removes a caller's callback from its download session.
 * When no callbacks remain, a still pending transfer is cancelled, and once the transfer
 * has ended the session's entry, its destination file and its cancel signal are settled.
 */
class FlightCleanup(
    private val session: DownloadSession,
    private val keyHolder: DownloadContext,
    private val client: DefaultDownloadClient,
    private val keyRef: AtomicReference<Long?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Callbacks, the session table and the file are also changed under this mutex by
        // completeFlight, so the check for remaining callbacks and the removal happen as one step.
        client.mutex.withLock {
            val callbacks = session.callbacks
            val path = session.path
            // A null key removes nothing, leaving the callback count unchanged.
            callbacks.remove(keyRef.get())
            if (callbacks.isEmpty()) {
                // It is only cancelled in non completed state
                if (!session.resultChannel.isCompleted) {
                    // Only the last caller leaving stops the transfer; a result already published
                    // is left alone.
                    session.job?.cancel()
                }
                // Cleanup only for completed state
                if (session.completedSignal.isCompleted) {
                    // Before the transfer ends the runner's completeFlight does this cleanup;
                    // whichever of the two runs last with no callbacks left removes the entry.
                    val activeDownloads = client.activeDownloads2
                    val fileSystem = client.clientOptions.fileSystem
                    // The table may by now hold a newer session under the same key, which must not
                    // be removed or have its file deleted.
                    if (activeDownloads[keyHolder] == session) {
                        activeDownloads.remove(keyHolder)
                        try {
                            if (fileSystem.exists(path)) {
                                fileSystem.delete(path)
                            }
                        } catch (e: Exception) {
                            // exception during cleanup, ignore
                        }
                        // Complete the cancellation indicator
                        session.cancelChannel.complete(Unit)
                    }
                }
            }
        }
    }
}
