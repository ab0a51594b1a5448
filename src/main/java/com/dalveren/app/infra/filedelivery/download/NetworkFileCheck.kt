package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadContext
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadSession
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.withLock

internal class NetworkFileCheck(
    private val response: DownloadSession,
    private val networkFileDeliveryKey: DownloadContext,
    private val client: DefaultDownloadClient,
    private val callback: AtomicReference<Long?>
) : suspend () -> Boolean {

    // Marks the completed session as started when this callback is its only remaining one.
    override suspend fun invoke(): Boolean = client.mutex.withLock {
        // Short-circuit order matters: started is set to true only after every earlier check
        // passes, so this succeeds at most once per session.
        client.activeDownloads2[networkFileDeliveryKey] === response &&
            response.completedSignal.isCompleted &&
            !(response.started || response.callbacks.size != 1 || !response.callbacks.containsKey(callback.get()) ||
            !(!response.started.also { response.started = true })) &&
            true
    }
}
