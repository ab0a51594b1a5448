/*
 * Limits how many download operations of the client run at once and queues the rest. schedule
 * either queues a request or rejects it with a QUEUE_FULL error, then runNext starts queued
 * requests while slots are free. Each started operation gets a ReleasingCallback: its first final
 * callback frees the slot and calls runNext again, so finished work pulls in waiting work. The
 * queue and the running count are shared state, changed only under the scheduler's lock, while
 * client start calls and callbacks run outside it.
 */
package com.dalveren.app.infra.filedelivery.download.platform

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient
import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback
import com.dalveren.app.infra.filedelivery.download.api.DownloadError
import com.dalveren.app.infra.filedelivery.download.api.DownloadHandle
import com.dalveren.app.infra.filedelivery.download.api.DownloadMode
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs at most maxConcurrentDownloads operations of the client at once and queues the rest, up to
 * maxQueuedDownloads. Foreground requests go before queued background ones, and
 * foregroundReservedSlots slots are kept for them.
 */
class TaskScheduler(private val client: DefaultDownloadClient) {
    private val config = client.config.scheduler
    private val queue = ArrayList<Queued>()
    /**
     * Counts operations started and not yet finished. runNext raises it before start, and each
     * operation's release lowers it once.
     */
    private var running = 0

    /**
     * The handle that schedule returns. While queued it stands for the request, and once started
     * it forwards close to the client's handle. Closing a rejected request does nothing, because
     * it is neither queued nor started.
     */
    private inner class Queued(val request: RawDownloadRequest, val callback: DownloadCallback<Any?>) : DownloadHandle {
        val foreground = request.priority == DownloadMode.FOREGROUND
        var handle: DownloadHandle? = null
        var closed = false

        override fun close() {
            val wasQueued = synchronized(this@TaskScheduler) {
                closed = true
                queue.remove(this)
            }
            // A queued request that is closed hears its cancel; a started one is closed by its handle.
            if (wasQueued) client.clientOptions.callbackExecutor.execute { callback.onCancel() } else handle?.close()
        }
    }

    fun schedule(request: RawDownloadRequest, callback: DownloadCallback<Any?>): DownloadHandle {
        val queued = Queued(request, callback)
        val accepted = synchronized(this) {
            // A request is turned away only when the queue holds maxQueuedDownloads or more and no
            // slot is free for it.
            if (queue.size >= config.maxQueuedDownloads && !canRun(queued)) {
                false
            } else {
                queue.add(queued)
                true
            }
        }
        if (!accepted) {
            client.clientOptions.callbackExecutor.execute {
                callback.onError(DownloadError("QUEUE_FULL", "Download queue is full", request.destination, request.url))
            }
            return queued
        }
        runNext()
        return queued
    }

    /**
     * With maxConcurrentDownloads 4 and foregroundReservedSlots 1, a background request starts
     * while running is 0 to 2 and a foreground one while it is 0 to 3. So at 3 running, only a
     * foreground request starts.
     */
    private fun canRun(queued: Queued): Boolean =
        running < config.maxConcurrentDownloads &&
            (queued.foreground || running < config.maxConcurrentDownloads - config.foregroundReservedSlots)

    private fun runNext() {
        while (true) {
            val next = synchronized(this) {
                // Takes the oldest foreground request, or else the oldest request. If that one
                // cannot start, the loop stops.
                val next = (queue.firstOrNull { it.foreground } ?: queue.firstOrNull())?.takeIf(::canRun)
                    ?: return
                queue.remove(next)
                running++
                next
            }
            // Guards against a second final callback, so one operation frees its slot only once.
            val released = AtomicBoolean(false)
            val release = {
                if (released.compareAndSet(false, true)) {
                    synchronized(this) { running-- }
                    runNext()
                }
            }
            next.handle = client.start(next.request, ReleasingCallback(next.callback, release))
            // Covers a close that came after the request left the queue but before handle was set.
            // That close found neither a queued request nor a handle, so it is applied here.
            if (synchronized(this) { next.closed }) next.handle?.close()
        }
    }

    // Frees the slot on the operation's final callback, then passes it on.
    private class ReleasingCallback(
        private val callback: DownloadCallback<Any?>,
        private val release: () -> Unit,
    ) : DownloadCallback<Any?> by callback {
        override fun onSuccess(result: Any?) = release().also { callback.onSuccess(result) }
        override fun onError(error: DownloadError) = release().also { callback.onError(error) }
        override fun onCancel() = release().also { callback.onCancel() }
    }
}
