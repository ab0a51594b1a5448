package com.dalveren.luban.module.traffic

import com.google.gson.JsonObject
import com.dalveren.luban.ccms.CcmsApmConfig.TrafficMonitor
import java.io.IOException
import java.util.IdentityHashMap
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * One instance serves every call; all state is guarded by this object's lock, and nothing is
 * tracked while no monitor is set.
 */
class RequestTracker : EventListener() {
    private var monitor: TrafficMonitor? = null
    /**
     * Keyed by Call identity, so two distinct calls with equal requests get separate entries.
     */
    private val inflightRequests = IdentityHashMap<Call, Inflight>()
    val urlStats = linkedMapOf<String, Bytes>()

    var totals: Bytes = Bytes()
    var untrackedRequestCount: Long = 0
    var untrackedBytes: Long = 0
    var droppedRequestCount: Long = 0

    @Synchronized
    fun configure(newMonitor: TrafficMonitor?) {
        monitor = newMonitor
        // A null monitor disables tracking and resets every counter, so a later config starts from
        // zero.
        if (newMonitor == null) {
            inflightRequests.clear()
            urlStats.clear()
            totals = Bytes()
            untrackedRequestCount = 0
            untrackedBytes = 0
            droppedRequestCount = 0
        }
    }

    fun toJson(counts: Bytes): JsonObject {
        val json = JsonObject()
        json.addProperty("requestCount", counts.count)
        json.addProperty("rxBytes", counts.rx)
        json.addProperty("txBytes", counts.tx)
        json.addProperty("totalBytes", counts.rx + counts.tx)
        return json
    }

    override fun callStart(call: Call) {
        synchronized(this) {
            val currentMonitor = monitor ?: return
            // A repeated callStart keeps the existing entry and its bytes.
            if (call in inflightRequests) return
            // Calls beyond the in-flight cap are counted as dropped and never reach the totals.
            if (inflightRequests.size >= currentMonitor.maxInflightRequests) {
                droppedRequestCount++
                return
            }
            inflightRequests[call] = Inflight(sanitizeUrl(call.request().url, currentMonitor))
        }
    }

    @Synchronized
    override fun requestHeadersEnd(call: Call, request: Request) {
        val currentMonitor = monitor ?: return
        val inflight = inflightRequests[call] ?: return
        // Headers seen again on the same call: what was counted so far is recorded as a finished request.
        if (inflight.headersSeen) {
            recordCompleted(inflight, currentMonitor)
        }
        // The URL is taken again from the request actually sent, and byte counts restart for it.
        inflight.url = sanitizeUrl(request.url, currentMonitor)
        inflight.bytes = Bytes()
        inflight.headersSeen = true
    }

    @Synchronized
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        // Negative byte counts are ignored.
        if (byteCount >= 0) inflightRequests[call]?.bytes?.tx += byteCount
    }

    @Synchronized
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        if (byteCount >= 0) inflightRequests[call]?.bytes?.rx += byteCount
    }

    override fun callEnd(call: Call) {
        synchronized(this) {
            val currentMonitor = monitor ?: return
            inflightRequests.remove(call)?.let { recordCompleted(it, currentMonitor) }
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        synchronized(this) {
            val currentMonitor = monitor ?: return
            inflightRequests.remove(call)?.let { recordCompleted(it, currentMonitor) }
        }
    }

    /**
     * Requests whose URL could not be sanitized are counted as dropped and excluded from totals.
     */
    private fun recordCompleted(inflight: Inflight, currentMonitor: TrafficMonitor) {
        val url = inflight.url
        if (url == null) {
            droppedRequestCount++
            return
        }
        val rx = inflight.bytes.rx
        val tx = inflight.bytes.tx
        val urlLimit = currentMonitor.maxTrackedUrls
        synchronized(this) {
            totals.rx += rx
            totals.tx += tx
            totals.count += 1
            // Only the first maxTrackedUrls distinct URLs get a bucket. With a limit of 2, after
            // /a and /b a request to /c still adds to totals but lands in the untracked counters.
            val stats = urlStats[url]
                ?: if (urlStats.size < urlLimit) Bytes().also { urlStats[url] = it } else null
            if (stats == null) {
                untrackedRequestCount++
                untrackedBytes += rx + tx
            } else {
                stats.rx += rx
                stats.tx += tx
                stats.count += 1
            }
        }
    }

    // Drops credentials, query and fragment, and redacts path segments that look sensitive.
    internal fun sanitizeUrl(url: HttpUrl, currentMonitor: TrafficMonitor): String? {
        // URLs longer than 2048 characters yield null, which later counts the request as dropped.
        if (url.toString().length > MAX_RAW_URL_LENGTH) return null
        val builder = url.newBuilder().username("").password("").query(null).fragment(null)
        // A segment is redacted if it contains '@', starts with "eyJ", or follows a segment
        // matching a sensitive key ignoring case. With key "token", /token/abc/x becomes
        // /token/[redacted]/x.
        url.pathSegments.forEachIndexed { index, segment ->
            val sensitivePath = segment.any { it == '@' } ||
                segment.startsWith("eyJ") ||
                currentMonitor.sensitivePathKeys.any {
                    it.equals(url.pathSegments.getOrNull(index - 1), ignoreCase = true)
                }
            if (sensitivePath) builder.setPathSegment(index, "[redacted]")
        }
        return builder.build().toString()
    }

    data class Bytes(var rx: Long = 0, var tx: Long = 0, var count: Long = 0)

    private data class Inflight(
        var url: String?,
        var bytes: Bytes = Bytes(),
        var headersSeen: Boolean = false,
    )

    private companion object {
        const val MAX_RAW_URL_LENGTH = 2048
    }
}
