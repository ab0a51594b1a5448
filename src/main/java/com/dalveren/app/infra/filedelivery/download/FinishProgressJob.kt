package com.dalveren.app.infra.filedelivery.download

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel

/**
 * Graceful close lets the emitter drain queued progress before join returns; cancel discards the
 * queue and stops the job at once.
 */
internal suspend fun drainChannel(
    progressJob: Job,
    progressChannel: Channel<DefaultDownloadClient.CallbackProgress>,
    graceful: Boolean,
) {
    if (graceful) {
        progressChannel.close()
        progressJob.join()
    } else {
        progressChannel.cancel()
        progressJob.cancelAndJoin()
    }
}
