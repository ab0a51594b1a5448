package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadContext
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs the transfer of a download session and publishes its outcome on the session's result.
 * - Progress is forwarded to a snapshot of the session's callbacks.
 * - Afterwards, without being cancellable, the end of the transfer is signalled and the session's
 *   entry is removed when no callbacks remain.
 */
class FlightRunner(
    private val session: DownloadSession,
    private val keyHolder: DownloadContext,
    private val client: DefaultDownloadClient,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hold a failure until the cleanup below has run, then rethrow it
        var taskResultOrException: Throwable? = null
        try {
            try {
                val result = session.resultChannel
                val retryableCodes = DefaultDownloadClient.RETRYABLE_CODES
                // The transfer writes to the session's own path rather than the caller's
                // destination.
                val clientRequest = session.request.copy(destination = session.path)
                val urlHash = session.cacheKey
                // For "a/b/c.bin" this gives "a/b"; a destination without '/' is passed whole.
                val userPreferred = session.request.destination.substringBeforeLast('/')
                val notifyUserProgress: suspend (Long, Long?) -> Unit = { processed, total ->
                    val snapshot = client.mutex.withLock {
                        session.callbacks.values.toList()
                    }
                    snapshot.forEach { callback ->
                        try {
                            callback.invoke(processed, total)
                        } catch (e: CancellationException) {
                            // Rethrows only when this coroutine is itself cancelled; a
                            // cancellation thrown by a callback alone is swallowed.
                            currentCoroutineContext().ensureActive()
                        } catch (e: Exception) {
                            // a failing callback does not stop the others
                        }
                    }
                }
                val success = client.transferTo(clientRequest, urlHash, userPreferred, notifyUserProgress)
                result.complete(success)
            } catch (e: CancellationException) {
                // propagate to any waiters
                session.resultChannel.cancel(e)
            } catch (e: Exception) {
                session.resultChannel.completeExceptionally(e)
            }
        } catch (e: Throwable) {
            // Catches what the inner handlers rethrow, including a failure from completing the
            // result, so cleanup still runs.
            taskResultOrException = e
        }
        // Clean up even if this coroutine was cancelled
        withContext(NonCancellable) {
            // NonCancellable lets the mutex be taken and the end signal set even after
            // cancellation; otherwise FlightCleanup would never remove the entry.
            client.completeFlight(session, keyHolder)
        }
        // Rethrowing after cleanup keeps this coroutine's cancellation or failure visible to its
        // parent.
        taskResultOrException?.let { throw it }
    }
}

private suspend fun DefaultDownloadClient.completeFlight(
    session: DownloadSession,
    keyHolder: DownloadContext,
) {
    mutex.withLock {
        // Signal that the transfer has ended
        session.completedSignal.complete(Unit)

        // No callbacks left: remove the session from the table
        if (session.callbacks.isEmpty()) {
            val activeDownloads = this.activeDownloads2
            val fileSystem = this.clientOptions.fileSystem
            if (activeDownloads[keyHolder] == session) {
                activeDownloads.remove(keyHolder)
                try {
                    if (fileSystem.exists(session.path)) {
                        fileSystem.delete(session.path)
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
