/*
 * Uploads one report file per call as a synchronous HTTP POST and maps the outcome to a
 * Reporter.Reply. A 2xx response gives SUCCESS, any other status gives FAILURE with the status
 * code, and a missing URL or a thrown call gives NETWORK_ERROR.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.ModuleInfo
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.Reporter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Sends report files (JSON) to the APM back end: each file is POSTed to [reportUrl] (the back
 * end's file report endpoint, a setting the app provides) with its module, type, channel and
 * event id in headers. Nothing is sent while the URL is unset.
 */
object HttpReporter : Reporter {
    @JvmStatic
    @Volatile
    var reportUrl: String? = null

    /**
     * Lets Java callers reach the singleton through a static getter.
     */
    @JvmStatic
    val instance: HttpReporter get() = this

    /**
     * Built on the first report and shared by all later calls, so connections can be reused.
     */
    private val client by lazy { OkHttpClient() }

    override fun report(info: ModuleInfo, file: File, channel: String, eventId: String): Reporter.Reply {
        val url = reportUrl ?: return Reporter.Reply(ReportResult.NETWORK_ERROR, "no report url")
        val request = Request.Builder()
            .url(url)
            .header("X-Module", info.module)
            .header("X-Type", info.type)
            .header("X-Channel", channel)
            .header("X-Event-Id", eventId)
            .post(file.asRequestBody("application/json".toMediaType()))
            .build()
        return try {
            // execute blocks the calling thread until the response arrives, and use closes the
            // response before the reply returns.
            client.newCall(request).execute().use {
                if (it.isSuccessful) Reporter.Reply(ReportResult.SUCCESS)
                else Reporter.Reply(ReportResult.FAILURE, "http ${it.code}")
            }
        } catch (e: Exception) {
            LLog.w("HttpReporter", "report ${file.name} failed: $e")
            Reporter.Reply(ReportResult.NETWORK_ERROR, e.toString())
        }
    }
}
