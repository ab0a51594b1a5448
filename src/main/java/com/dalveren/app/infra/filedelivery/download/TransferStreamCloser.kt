package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadListener
import kotlinx.coroutines.CoroutineScope

internal class TransferStreamCloser(private val session: DownloadListener) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Closes the session's stream once the transfer scope ends, on success or failure.
        session.stream.close()
    }
}
