/*
 * Runs each download as a coroutine in a supervised scope: start launches the operation with a
 * progress emitter beside it, and reported wraps the fetch with one end event. fetch either reuses
 * a matching file at the destination or joins the session for its url and hash. Sessions live in
 * activeDownloads2 under mutex. The first joiner starts the lazy transfer, and every joiner waits
 * for its result and completion signal, then checks and publishes the file, and its cleanup always
 * runs. transferTo streams one url to a path with retries and a size limit.
 */
package com.dalveren.app.infra.filedelivery.download

import android.util.Log
import com.dalveren.app.infra.filedelivery.download.api.ClientConfig
import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback
import com.dalveren.app.infra.filedelivery.download.api.DownloadError
import com.dalveren.app.infra.filedelivery.download.api.DownloadEvent
import com.dalveren.app.infra.filedelivery.download.api.DownloadException
import com.dalveren.app.infra.filedelivery.download.api.DownloadHandle
import com.dalveren.app.infra.filedelivery.download.api.FileHash
import com.dalveren.app.infra.filedelivery.download.api.HashVerifier
import com.dalveren.app.infra.filedelivery.download.api.HttpRequest
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportConfig
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadDependencies
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadResult
import com.dalveren.app.infra.filedelivery.download.api.RetryStatusCodes
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The download client. Each start is one operation (progress, then one of success, error or
 * cancel); operations for the same url and hash share one transfer (a session), whose file each
 * caller then publishes to its own destination after the size and hash checks.
 */
class DefaultDownloadClient(
    val config: ClientConfig,
    val clientOptions: RawDownloadDependencies,
) {
    /** Key of a shared transfer: the url and the expected hash. */
    data class DownloadContext(val url: String, val hash: FileHash?)

    /** One transfer and the callers waiting on it, keyed by their callback id. */
    class DownloadSession(val request: RawDownloadRequest, val path: String, val cacheKey: String) {
        /**
         * Holds the progress callbacks of every joined caller; a LinkedHashMap is not thread-safe,
         * so it is changed only under mutex.
         */
        val callbacks = LinkedHashMap<Long?, suspend (Long, Long?) -> Unit>()
        /**
         * Awaited by every joiner before completedSignal; both must complete before any caller
         * checks the file.
         */
        val resultChannel = CompletableDeferred<Boolean>()
        val completedSignal = CompletableDeferred<Unit>()
        val cancelChannel = CompletableDeferred<Unit>()
        /**
         * Set right after creation in newSession; the job starts lazily, on the first joiner's
         * start call.
         */
        var job: Job? = null
        var started = false
    }

    class CallbackProgress(val completed: Long, val total: Long?)

    /** Guards the session table and the sessions' callbacks. */
    val mutex = Mutex()
    /**
     * Holds at most one session per url and hash; it is read and written only under mutex.
     */
    val activeDownloads2 = HashMap<DownloadContext, DownloadSession>()
    val verifier = HashVerifier(clientOptions.hashProviders)
    /** Where transfers write before their file is published. */
    val sessionDir = "${config.rootDir}/filedelivery/download/sessions"
    /**
     * One counter serves both callback ids and part-file suffixes, so part paths differ even when
     * cacheKey is the same.
     */
    private val ids = AtomicLong()
    /**
     * SupervisorJob keeps one failing operation from cancelling the others, and the empty handler
     * stops uncaught failures from reaching the thread's handler.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + clientOptions.ioExecutor.asCoroutineDispatcher() + CoroutineExceptionHandler { _, _ -> },
    )

    init {
        // The transport is configured once, before any start can use it.
        clientOptions.httpTransport.configure(HttpTransportConfig(config.networkRetryCount))
    }

    fun start(request: RawDownloadRequest, callback: DownloadCallback<Any?>): DownloadHandle {
        val closed = MutableStateFlow(false)
        val completed = MutableStateFlow(false)
        val cancelled = MutableStateFlow(false)
        // An unlimited channel never suspends on send, so progress cannot slow the transfer.
        val progressChannel = Channel<CallbackProgress>(Channel.UNLIMITED)
        val job = scope.launch {
            val progressJob = launch { progressEmitterJob(closed, callback, this@DefaultDownloadClient, progressChannel) }
            try {
                operationJob(
                    { onProgress -> reported(request) { fetch(request, onProgress) } },
                    progressJob, progressChannel, callback, this@DefaultDownloadClient, closed, completed, request,
                )
            } finally {
                // NonCancellable lets the end action run, and its callback be sent, even when the
                // operation was cancelled.
                withContext(NonCancellable) {
                    OperationEndAction(completed, callback, cancelled) {
                        clientOptions.callbackExecutor.execute { CancelCallbackInvoker(callback).invoke() }
                    }.invoke(this)
                }
            }
        }
        return ManagedDownloadHandle(job, closed)
    }

    fun toDownloadError(error: Exception, request: RawDownloadRequest): DownloadError =
        if (error is DownloadException) {
            // Fills a missing destination or url from the request. Other exceptions become
            // UNKNOWN; for example, an IOException without a message gives "java.io.IOException"
            // as both message and reason.
            error.error.copy(destination = error.error.destination ?: request.destination, url = error.error.url ?: request.url)
        } else {
            DownloadError("UNKNOWN", error.message ?: error.javaClass.name, request.destination, request.url, reason = error.javaClass.name)
        }

    // Sends one DOWNLOAD_END event for the operation, whatever its outcome.
    private suspend fun reported(request: RawDownloadRequest, block: suspend () -> RawDownloadResult): RawDownloadResult {
        // clock.length is read again at the end, and the difference becomes durationMs.
        val startedAt = clientOptions.clock.length()
        var result: RawDownloadResult? = null
        var error: Exception? = null
        try {
            // result is set before returning so the finally block can tell success from failure.
            return block().also { result = it }
        } catch (e: Exception) {
            error = e
            throw e
        } finally {
            val downloadError = (error as? DownloadException)?.error
            // runCatching keeps a failing report from replacing the result or the original
            // exception.
            runCatching {
                clientOptions.report(
                    DownloadEvent(
                        name = "DOWNLOAD_END",
                        result = when {
                            result != null -> "SUCCESS"
                            // kotlinx.coroutines.CancellationException is the JVM
                            // CancellationException, so a cancelled operation is not counted as
                            // FAILED.
                            error is kotlinx.coroutines.CancellationException -> "CANCELLED"
                            else -> "FAILED"
                        },
                        namespace = request.namespace,
                        taskId = request.identityTag,
                        fileName = request.destination.substringAfterLast('/'),
                        url = request.url,
                        durationMs = clientOptions.clock.length() - startedAt,
                        bytes = result?.size,
                        fields = listOfNotNull(
                            downloadError?.let { "errorCode" to it.code },
                            downloadError?.httpStatus?.let { "httpStatus" to it.toString() },
                            result?.let { "isReused" to it.reused.toString() },
                        ).toMap(),
                    ),
                )
            }
        }
    }

    /**
     * Gets the file to the request's destination: a file already there with the expected hash is
     * reused; otherwise the caller joins (or opens) the transfer for its url and hash and, when it
     * ends, publishes the file.
     */
    private suspend fun fetch(request: RawDownloadRequest, onProgress: suspend (Long, Long?) -> Unit): RawDownloadResult {
        // The normalized hash is used for both the reuse check and the session key, so callers
        // passing the same hash share one transfer.
        val normalized = request.copy(hash = request.hash?.let(verifier::normalize))
        val hash = normalized.hash
        val fileSystem = clientOptions.fileSystem
        // Without an expected hash no existing file is reused, and the download always runs.
        if (hash != null && fileSystem.exists(request.destination) && verifier.matches(request.destination, hash)) {
            return RawDownloadResult(request.destination, fileSystem.sizeOf(request.destination), reused = true)
        }
        val key = DownloadContext(request.url, hash)
        // Held in a reference because FlightCleanup and NetworkFileCheck read the id after the
        // lock is released.
        val callbackId = AtomicReference<Long?>(null)
        val session = mutex.withLock {
            // A session whose file was taken, or whose transfer was called off, is not joined.
            val session = activeDownloads2[key]?.takeIf { !it.started && it.job?.isCancelled != true }
                ?: newSession(normalized, key)
            callbackId.set(ids.incrementAndGet())
            session.callbacks[callbackId.get()] = onProgress
            session
        }
        try {
            // Every joiner calls start; on a lazy job only the first call starts it, and later
            // ones do nothing.
            session.job?.start()
            session.resultChannel.await()
            session.completedSignal.await()
            return transferFinalizer(session.path, NetworkFileCheck(session, key, this, callbackId), request.destination, this, normalized)
        } finally {
            // Ensures the caller's cleanup runs even when it leaves through cancellation.
            withContext(NonCancellable) { FlightCleanup(session, key, this@DefaultDownloadClient, callbackId).invoke(this) }
        }
    }

    private fun newSession(request: RawDownloadRequest, key: DownloadContext): DownloadSession {
        // The key is the hex SHA-256 of url, algorithm and value. With no hash the input is
        // "<url>|null:null", since string templates print null.
        val cacheKey = MessageDigest.getInstance("SHA-256")
            .digest("${key.url}|${key.hash?.algorithm}:${key.hash?.value}".toByteArray())
            .joinToString(separator = "", transform = ByteHexFormatter())
        val session = DownloadSession(request, "$sessionDir/$cacheKey-${ids.incrementAndGet()}.part", cacheKey)
        // LAZY keeps the transfer from running before the session is registered and the first
        // callback is added.
        session.job = scope.launch(start = CoroutineStart.LAZY, block = FlightRunner(session, key, this))
        activeDownloads2[key] = session
        return session
    }

    /**
     * Transfers the url to request.destination. A status in [RETRYABLE_CODES] is tried again up
     * to maxTransportAttempts; any other status outside 2xx, or a body over maxFileSizeBytes, fails.
     */
    suspend fun transferTo(
        request: RawDownloadRequest,
        cacheKey: String,
        userPreferred: String,
        onProgress: suspend (Long, Long?) -> Unit,
    ): Boolean {
        val fileSystem = clientOptions.fileSystem
        if (config.verboseLog) Log.d(TAG, "transfer $cacheKey ${request.url} for $userPreferred")
        fileSystem.createDirectory(request.destination.substringBeforeLast('/'))
        // attempt counts tries. With maxTransportAttempts 3, and 503 in RETRYABLE_CODES, a 503 on
        // tries one and two is retried and a 503 on the third is reported.
        var attempt = 0
        while (true) {
            attempt++
            currentCoroutineContext().ensureActive()
            val response = clientOptions.httpTransport.createTransport(HttpRequest(request.url, request.headers))
            try {
                val status = response.statusCode
                // continue still runs the finally below, closing this response before the next
                // try.
                if (status in RETRYABLE_CODES && attempt < config.maxTransportAttempts) continue
                if (status !in 200..299) {
                    throw DownloadException(DownloadError("HTTP_STATUS", "HTTP status $status", request.destination, request.url, status))
                }
                // The header lookup ignores case. A missing or non-numeric Content-Length leaves
                // total null, so the limit is then checked only while reading.
                val total = response.headers.entries
                    .firstOrNull { it.key.equals("Content-Length", ignoreCase = true) }?.value?.toLongOrNull()
                val tooLarge = DownloadError("FILE_TOO_LARGE", "File is larger than ${config.maxFileSizeBytes} bytes", request.destination, request.url)
                if (total != null && total > config.maxFileSizeBytes) throw DownloadException(tooLarge)
                // append false truncates, so each attempt starts from an empty file.
                val output = fileSystem.openWriter(request.destination, false)
                try {
                    val buffer = ByteArray(64 * 1024)
                    var written = 0L
                    onProgress(0L, total)
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val read = response.stream.read(buffer)
                        if (read < 0) break
                        written += read
                        // Checked before writing: with a limit of 100000, a second full 65536-byte
                        // read makes 131072 and fails, leaving 65536 bytes in the file.
                        if (written > config.maxFileSizeBytes) throw DownloadException(tooLarge)
                        output.write(buffer, 0, read)
                        onProgress(written, total)
                    }
                } finally {
                    // The writer is closed before the response, on both success and failure.
                    TransferCloseAction(output).invoke(scope)
                }
                return true
            } finally {
                TransferStreamCloser(response).invoke(scope)
            }
        }
    }

    companion object {
        private const val TAG = "FileDownload"
        val RETRYABLE_CODES = RetryStatusCodes.retryableStatusCodes
    }
}

/**
 * Hands the operation's final callback to the callback executor, once. After the handle was
 * closed only the cancel callback is handed on; OperationEndAction sends it otherwise.
 */
internal fun forwardState(
    client: DefaultDownloadClient,
    isActiveFlow: StateFlow<Boolean>,
    callback: DownloadCallback<Any?>,
    isStoppedFlow: StateFlow<Boolean>,
    invoker: () -> Any?,
) {
    if (isActiveFlow.value && invoker !is CancelCallbackInvoker) return
    // The cast needs a MutableStateFlow; compareAndSet lets only the first final callback through,
    // even across threads.
    if (!(isStoppedFlow as MutableStateFlow<Boolean>).compareAndSet(false, true)) return
    client.clientOptions.callbackExecutor.execute { invoker() }
}
