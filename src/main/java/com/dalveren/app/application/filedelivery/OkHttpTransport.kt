package com.dalveren.app.application.filedelivery

import com.dalveren.app.infra.filedelivery.download.api.ByteStreamSource
import com.dalveren.app.infra.filedelivery.download.api.DownloadError
import com.dalveren.app.infra.filedelivery.download.api.DownloadException
import com.dalveren.app.infra.filedelivery.download.api.DownloadListener
import com.dalveren.app.infra.filedelivery.download.api.HttpRequest
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportConfig
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * File Delivery SDK 的 HTTP 传输层。
 * SDK 仅提交下载请求；普通 HTTP/HTTPS 请求及响应由 App 层 OkHttpClient 执行。
 */
internal class OkHttpTransport(
    private val clientProvider: () -> OkHttpClient? = NetworkConfigSupplier(),
) : HttpTransportProvider {
    @Volatile
    private var maxRetries: Int = 0

    override fun configure(config: HttpTransportConfig) {
        maxRetries = config.networkRetryCount
    }

    override fun createTransport(request: HttpRequest): DownloadListener {
        var lastError: DownloadException? = null
        // maxRetries is retries, not attempts: a value of 3 gives up to 4 calls to executeRequest.
        repeat(maxRetries + 1) { attempt ->
            try {
                return executeRequest(request)
            } catch (error: DownloadException) {
                lastError = error
                // Only failures caused by an IOException are retried; the last attempt rethrows.
                if (attempt == maxRetries || error.cause !is IOException) throw error
            }
        }
        // Not expected to be reached, since the final attempt either returns or rethrows inside
        // the loop.
        throw checkNotNull(lastError)
    }

    private fun executeRequest(request: HttpRequest): DownloadListener {
        val okHttpClient = clientProvider()
            ?: throw DownloadException(DownloadError("CONNECTION", "Acme network client is not initialized"))
        val requestBuilder = try {
            Request.Builder()
                .url(request.url)
                .get()
        } catch (error: IllegalArgumentException) {
            throw DownloadException(DownloadError("INVALID_URL", error.message ?: "Invalid URL"), error)
        }
        request.headers.forEach { (name, value) ->
            requestBuilder.header(name, value)
        }

        // Without an explicit Accept-Encoding, request identity so OkHttp does not add gzip.
        if (request.headers.keys.none { it.equals("Accept-Encoding", ignoreCase = true) }) {
            // Identity keeps the body bytes equal to what the server sends, so size limits and
            // Content-Length apply to the raw stream.
            requestBuilder.header("Accept-Encoding", "identity")
        }

        val response = try {
            okHttpClient.newCall(requestBuilder.build()).execute()
        } catch (error: IOException) {
            throw DownloadException(DownloadError(error.toSdkCode(), error.message ?: error.toSdkCode()), error)
        } catch (error: IllegalArgumentException) {
            // OkHttp's Request.Builder.url throws IllegalArgumentException for an unparseable URL;
            // it is mapped separately and has no IOException cause, so it is never retried.
            throw DownloadException(DownloadError("INVALID_URL", error.message ?: "Invalid URL"), error)
        }

        // Repeated headers are merged into one comma-joined value because the result map holds a
        // single string per name.
        val responseHeaders = response.headers.names().associateWith { name ->
            response.headers.values(name).joinToString(",")
        }
        // A response with no body becomes an empty stream that reads -1 straight away, so callers
        // need not handle null.
        val rawStream = response.body?.byteStream() ?: ByteArrayInputStream(ByteArray(0))
        return DownloadListener(
            statusCode = response.code,
            headers = responseHeaders,
            stream = HttpResponseStream(response, rawStream),
        )
    }

    private class HttpResponseStream(
        private val response: Response,
        private val stream: InputStream,
    ) : ByteStreamSource {
        override fun read(buffer: ByteArray): Int {
            try {
                val read = stream.read(buffer)
                // A zero-length read would never end a read loop, so it is turned into an I/O
                // error; -1 still passes through as end of stream.
                if (read == 0) {
                    throw IOException("HTTP stream returned an empty read")
                }
                return read
            } catch (error: IOException) {
                throw DownloadException(
                    DownloadError(error.toSdkCode(), error.message ?: error.toSdkCode()),
                    error,
                )
            }
        }

        override fun close() {
            try {
                stream.close()
            } finally {
                response.close()
            }
        }
    }

    private companion object {
        fun IOException.toSdkCode(): String = when (this) {
            is java.net.SocketTimeoutException -> "TIMEOUT"
            is UnknownHostException -> "DNS"
            is ConnectException -> "CONNECTION"
            else -> "NETWORK_IO"
        }
    }
}
