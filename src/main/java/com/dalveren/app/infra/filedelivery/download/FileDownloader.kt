package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.MetricPayload
import com.dalveren.app.infra.filedelivery.download.api.TelemetryKeys
import kotlin.random.Random

interface FileDownloader {
    fun enqueue(
        callback: DownloadCallback<*>,
        request: DownloadRequest,
    ): DownloadHandle

    enum class HashAlgorithm { SHA256, MD5 }

    data class DownloadOptions(
        val maxConcurrentDownloads: Int = 4,
        val maxQueuedDownloads: Int = 128,
        val progressUpdateIntervalMs: Long = 1_000,
        val maxDownloadBytes: Long = 512L * 1024L * 1024L,
        val networkRetryCount: Int = 0,
        val maxTransportAttempts: Int = 1,
    ) {
        init {
            require(maxConcurrentDownloads > 0) { "maxConcurrentDownloads must be positive" }
            require(maxQueuedDownloads >= 0) { "maxQueuedDownloads must not be negative" }
            require(progressUpdateIntervalMs > 0) { "progressUpdateIntervalMs must be positive" }
            require(maxDownloadBytes > 0) { "maxDownloadBytes must be positive" }
            require(networkRetryCount >= 0) { "networkRetryCount must not be negative" }
            require(maxTransportAttempts > 0) { "maxTransportAttempts must be positive" }
        }
    }

    data class DownloadRequest(
        val url: String,
        val relativePath: String,
        val hash: String,
        val hashAlgorithm: HashAlgorithm,
        val expectedBytes: Long?,
        val headers: Map<String, String>,
        val priority: DownloadPriority?,
        val namespace: String,
        val identityTag: String,
    ) {
        init {
            require(hash.isNotBlank()) { "hash must not be blank" }
            require(namespace.isNotBlank()) { "namespace must not be blank" }
        }
    }

    enum class DownloadPriority { FOREGROUND, BACKGROUND }

    data class DownloadResult(val absolutePath: String, val size: Long, val reused: Boolean)

    data class DownloadError(
        val code: String,
        val message: String,
        val relativePath: String?,
        val url: String?,
        val httpStatus: Int?,
        val reason: String?,
    )

    interface DownloadCallback<T> {
        fun onStart()
        fun onFinish(success: Boolean)
        fun onProgress(bytes: Long, total: Long?)
        fun onSuccess(value: T)
        fun onError(error: DownloadError)
    }

    data class DownloadEvent(
        val name: String,
        val result: String,
        val namespace: String,
        val taskId: String,
        val fileName: String,
        val url: String,
        val durationMs: Long?,
        val bytes: Long?,
        val fields: Map<String, String>,
    ) {
        fun toMetrics(sampleRate: Double): MetricPayload? {
            // A rate of 1.0 or more keeps every event and 0.0 or less drops every event; in
            // between, the same taskId always gets the same decision.
            val shouldSampleEvent = !(sampleRate < 1.0) || (sampleRate > 0.0 && randomSampling(taskId) < sampleRate)
            // Backpressure and priority-change events are never turned into metrics, whatever the
            // rate.
            return if (!shouldSampleEvent || name == "QUEUE_BACKPRESSURE" || name == "PRIORITY_CHANGED") null else buildMap<String, Any> {
                putAll(fields)
                val stage = when {
                    name.startsWith("FETCH_") -> "NETWORK"
                    name.startsWith("DOWNLOAD_") -> "DOWNLOAD"
                    else -> "QUEUE"
                }
                mapOf(
                    "schemaVersion" to 2,
                    "module" to "file-download",
                    "subEvent" to name,
                    "stage" to stage,
                    "result" to result,
                    "namespace" to namespace,
                    "taskId" to taskId,
                    "url" to url,
                    "durationMs" to durationMs,
                    if (name == "DOWNLOAD_END") "artifactBytes" to bytes else "downloadedBytes" to bytes,
                ).forEach { (key, value) -> if (value != null) put(key, value) }
            }
                .mapNotNull { (key, value) ->
                    val metricKey = TelemetryKeys.keyMap[key] ?: return@mapNotNull null
                    // Keys absent from TelemetryKeys.keyMap are dropped; numeric slots accept
                    // booleans, numbers and numeric strings.
                    val metricValue = if (key in TelemetryKeys.valueKeySet) {
                        when (value) {
                            is Boolean -> if (value) 1.0 else 0.0
                            is Number -> value.toDouble()
                            is String -> when (value) {
                                "true" -> 1.0
                                "false" -> 0.0
                                else -> value.toDoubleOrNull()
                            }
                            else -> null
                        }?.takeIf { it.isFinite() && it != -1.0 }
                    } else {
                        value?.toString()
                            ?.takeIf { it.isNotBlank() || (key == "environment" && value is String) }
                            ?.takeIf { it != "n/a" }
                    }
                    if (metricValue == null) null else (metricKey to metricValue)
                }
                .toMap()
                .let { metrics ->
                    // Fixed 30 dimension and 30 value slots; missing ones are filled with "n/a" and -1.0.
                    MetricPayload(
                        List(30) { index -> metrics["dimension$index"] as? String ?: "n/a" },
                        List(30) { index -> metrics["value$index"] as? Double ?: -1.0 },
                    )
                }
        }

        // Stable sample point in [0, 1) per key: 64-bit FNV-1a followed by the MurmurHash3 finalizer.
        // Without a usable key a random point is taken.
        private fun randomSampling(key: String?): Double {
            // A null or blank key gets an unstable random point, so such events are sampled
            // independently each time.
            if (key.isNullOrBlank()) return Random.nextDouble()
            // FNV-1a 64-bit offset basis; 1099511628211 is the FNV prime.
            var hash = -3750763034362895579L
            for (ch in key) {
                hash = (hash xor ch.code.toLong()) * 1099511628211L
            }
            hash = (hash xor (hash ushr 33)) * -49064778989728563L
            hash = (hash xor (hash ushr 33)) * -4265267296055464877L
            // The top 53 bits divided by 2^53 (9.007199254740992E15) give a double in [0, 1).
            return ((hash xor (hash ushr 33)) ushr 11) / 9.007199254740992E15
        }
    }

    interface EventListener2 { fun onEvent(event: DownloadEvent) }

    interface DownloadHandle : AutoCloseable

    /** The create method of the downloader's factory, looked up on first use. */
    object ReflectionHolder {
        @JvmField
        val reflectMethod: Lazy<java.lang.reflect.Method> = lazy { FactoryMethodLookup().invoke() as java.lang.reflect.Method }
    }

    companion object {
        /**
         * Resolved once on first access; this is null when the Android factory class or its engine
         * method is absent, so callers must handle null.
         */
        val reflectMethod by lazy {
            try {
                Class.forName("com.dalveren.app.infra.filedelivery.download.android.AndroidFileDownloaderFactory")
                    .getDeclaredMethod("engine")
                    .apply { isAccessible = true }
            } catch (e: ClassNotFoundException) {
                null
            } catch (e: NoSuchMethodException) {
                null
            }
        }
    }
}
