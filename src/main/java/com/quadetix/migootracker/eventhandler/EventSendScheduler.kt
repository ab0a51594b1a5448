/*
 * Events enter a private queue through store and leave only through the drain that
 * sendDataImmediately submits to the single network thread; the drain sends the head with post and
 * removes it only once taken.
 */
package com.quadetix.migootracker.eventhandler

import com.quadetix.migootracker.QuadetixTracker
import com.quadetix.migootracker.interfaces.SafeRunnables
import com.quadetix.migootracker.manager.ExecutorsManager
import com.quadetix.migootracker.utils.HttpClientHelper
import com.quadetix.migootracker.utils.LoggerHandler
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Decides when tracked events are sent: it keeps each event (its type, one of the tracker's
 * EVENT_TYPE_ values, and its bytes) until a send on the tracker's network thread has POSTed it to
 * the tracking URL (header X-Event-Type), in order; an event the collector does not take stays,
 * with those after it, for the next send. The tracker's handler hears each outcome.
 */
object EventSendScheduler {
    @Volatile
    var handler: LoggerHandler? = null
        private set

    /**
     * Only the drain removes entries, and the network executor runs one drain at a time, so events
     * leave in the order they were stored.
     */
    private val stored = ConcurrentLinkedQueue<Pair<Int, ByteArray>>()

    fun setHandler(handler: LoggerHandler?) {
        this.handler = handler
    }

    /** Keeps an event and sends the stored events. */
    fun store(type: Int, data: ByteArray) {
        stored.add(type to data)
        // Each store submits its own drain; an extra drain that finds the queue empty ends at
        // once.
        sendDataImmediately()
    }

    fun sendDataImmediately() {
        ExecutorsManager.networkService.execute(SafeRunnables.wrap {
            while (true) {
                val event = stored.peek() ?: break
                // Peek before post and poll after it: a failed head stays and the loop stops, so
                // later events wait behind it. Example: A is taken and removed, B fails and stays;
                // a later store of C retries B first, then C.
                if (!post(event.first, event.second)) break
                stored.poll()
            }
        })
    }

    /** POSTs one event to the tracking URL now; true when the collector took it. */
    fun post(type: Int, data: ByteArray): Boolean {
        // Before the tracker is initialized the URL is empty; any exception from building or
        // running the request counts as not taken.
        val url = if (QuadetixTracker.isInitialized()) QuadetixTracker.getInstance().trackingUrl else ""
        val taken = try {
            val request = Request.Builder().url(url).header("X-Event-Type", type.toString())
                .post(data.toRequestBody("application/octet-stream".toMediaType())).build()
            // execute blocks the network thread until the answer; use closes the response, and
            // isSuccessful means a 2xx status.
            HttpClientHelper.getClient().newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
        handler?.info("event type $type ${if (taken) "sent" else "not sent"} to $url")
        return taken
    }
}
