/*
 * Posts a report's protobuf bytes to a URL, tagged with its task name, and reduces the outcome to
 * a Boolean that is true only for a 2xx response. report starts send on the IO dispatcher and
 * returns at once, while send can also be awaited directly from a coroutine.
 */
package com.dalveren.luban.report.reporter_pb

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.PbInfo
import com.dalveren.luban.threads.AppCoroutineScope
import com.dalveren.luban.threads.CoroutineDispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends protobuf reports to the APM back end: each report's [PbInfo.getPbData] bytes are POSTed to
 * [reportUrl] (the back end's report endpoint, a setting the app provides). Nothing is sent while
 * the URL is unset or the report builds no data.
 */
object PbReporter {
    @JvmStatic
    @Volatile
    var reportUrl: String? = null

    private val client by lazy { OkHttpClient() }

    /** Sends [info] off the calling thread; [immediate] asks for no batching; [onResult] hears whether it was taken. */
    @JvmStatic
    @JvmOverloads
    fun report(info: PbInfo, immediate: Boolean, onResult: ((Boolean) -> Unit)? = null) {
        // The result reaches onResult on the IO worker thread, not the caller's thread; a null
        // onResult simply drops it.
        AppCoroutineScope.launch(CoroutineDispatchers.background) { send(info).also { onResult?.invoke(it) } }
    }

    /** Sends [info] now; true when the back end took it. */
    suspend fun send(info: PbInfo): Boolean {
        val url = reportUrl ?: return false
        // A null URL or a null payload returns false before any request is built, so onResult
        // hears false in those cases too.
        val data = info.getPbData() ?: return false
        val request = Request.Builder()
            .url(url)
            .header("X-Task", info.taskName())
            .post(data.toByteArray().toRequestBody("application/x-protobuf".toMediaType()))
            .build()
        return try {
            // A status other than 2xx and a thrown exception both give false, but only the
            // exception is logged.
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            LLog.w("PbReporter", "report ${info.taskName()} failed: $e")
            false
        }
    }
}
