package com.dalveren.app.infra.filedelivery.download.platform

import com.dalveren.app.infra.filedelivery.download.api.ByteStreamSource
import com.dalveren.app.infra.filedelivery.download.api.DownloadError
import com.dalveren.app.infra.filedelivery.download.api.DownloadException
import com.dalveren.app.infra.filedelivery.download.api.DownloadListener
import com.dalveren.app.infra.filedelivery.download.api.HttpRequest
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportConfig
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportProvider
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale

class DefaultDownloadConfig constructor(
    private val connectTimeout: Int = 15_000,
    private val readTimeout: Int = 30_000,
    private val maxRedirects: Int = 5,
    private val urlListener: (String) -> Unit = {},
) : HttpTransportProvider {

    init {
        require(connectTimeout > 0 && readTimeout > 0 && maxRedirects >= 0)
    }

    @Volatile
    private var retryCount: Int = 0

    override fun configure(config: HttpTransportConfig) { retryCount = config.networkRetryCount }

    override fun createTransport(request: HttpRequest): DownloadListener {
        val total = retryCount + 1
        var lastError: DownloadException? = null
        repeat(total) { index ->
            try {
                return executeWithRedirects(request)
            } catch (error: DownloadException) {
                lastError = error
                // Only failures caused by an IOException are retried; redirect-loop,
                // redirect-limit and INVALID_URL errors carry no cause and fail at once. With
                // retryCount 2 there are three attempts.
                if (index == retryCount || error.cause !is IOException) throw error
            }
        }
        // Reached only if no attempt ran, e.g. a negative retryCount, where checkNotNull throws
        // IllegalStateException.
        throw checkNotNull(lastError)
    }

    private fun executeWithRedirects(request: HttpRequest): DownloadListener {
        var url = URL(request.url); var headers = request.headers
        val visited = linkedSetOf<String>()
        // One initial request plus up to maxRedirects hops: maxRedirects 5 allows six requests.
        repeat(maxRedirects + 1) { redirectCount ->
            requireHttps(url)
            // Catches a cycle before the hop limit is used up.
            if (!visited.add(url.toExternalForm())) throw DownloadException(DownloadError(code = "NETWORK_IO", message = "HTTP redirect loop"))
            urlListener(url.toExternalForm())
            val connection = try {
                (url.openConnection() as HttpURLConnection).also {
                    it.requestMethod = "GET"
                    // Redirects are followed by hand so each hop passes the HTTPS check and header
                    // stripping.
                    it.instanceFollowRedirects = false
                    it.connectTimeout = connectTimeout
                    it.readTimeout = readTimeout
                    it.useCaches = false
                    // Asks for an unencoded body unless the caller chose an encoding.
                    if (headers.keys.none { key -> key.equals("Accept-Encoding", ignoreCase = true) }) it.setRequestProperty("Accept-Encoding", "identity")
                    headers.forEach { (key, value) -> it.setRequestProperty(key, value) }
                }
            } catch (error: IOException) {
                throw errorMapper.toNetworkException(error)
            }
            val responseCode = try {
                connection.responseCode
            } catch (error: IOException) {
                connection.disconnect()
                throw errorMapper.toNetworkException(error)
            }
            if (responseCode in REDIRECT_CODES) {
                val location = connection.getHeaderField("Location")
                connection.disconnect()
                // A redirect on the last allowed pass is an error, not another hop.
                if (location.isNullOrBlank() || redirectCount == maxRedirects) throw DownloadException(
                    DownloadError(code = "NETWORK_IO", message = "HTTP redirect limit reached or Location is missing"),
                )
                // Resolves a relative Location against the current URL.
                val redirected = URL(url, location)
                requireHttps(redirected)
                // Credentials are dropped unless scheme, host and effective port match; a missing
                // port counts as the default, so :443 and no port match for HTTPS.
                if (!(url.protocol.equals(redirected.protocol, ignoreCase = true) &&
                    url.host.equals(redirected.host, ignoreCase = true) &&
                    (if (url.port >= 0) url.port else url.defaultPort) == (if (redirected.port >= 0) redirected.port else redirected.defaultPort))
                ) headers = headers.filterKeys { it.lowercase(Locale.ROOT) !in SENSITIVE_HEADERS }
                url = redirected
                return@repeat
            }
            return try {
                DownloadListener(
                    statusCode = responseCode,
                    headers = connection.headerFields.mapNotNull { (key, value) -> key?.let { it to value.joinToString(",") } }.toMap(),
                    stream = HttpResponseStream((if (responseCode >= 400) connection.errorStream else connection.inputStream) ?: ByteArrayInputStream(byteArrayOf()), connection),
                )
            } catch (error: IOException) {
                connection.disconnect()
                throw errorMapper.toNetworkException(error)
            }
        }
        // Every pass returns or throws on the last hop, so this only gives the function a result.
        throw DownloadException(DownloadError(code = "NETWORK_IO", message = "HTTP redirect failed"))
    }

    private fun requireHttps(url: URL) { if (!url.protocol.equals("https", ignoreCase = true)) throw DownloadException(DownloadError(code = "INVALID_URL", message = "Only HTTPS URLs and redirects are allowed")) }

    private class HttpResponseStream(
        private val stream: InputStream,
        private val connection: HttpURLConnection,
    ) : ByteStreamSource {
        override fun read(buffer: ByteArray): Int = try {
            // A zero-byte read, including into an empty buffer, becomes NETWORK_IO; -1 still
            // signals end of stream.
            stream.read(buffer).also { if (it == 0) throw IOException("HTTP stream returned an empty read") }
        } catch (error: IOException) {
            throw errorMapper.toNetworkException(error)
        }

        override fun close() {
            // Disconnects even if closing the stream throws.
            try { stream.close() } finally { connection.disconnect() }
        }
    }

    private class ErrorMapper {
        fun toNetworkException(error: IOException): DownloadException {
            val code = when (error) {
                is SocketTimeoutException, is InterruptedIOException -> "TIMEOUT"
                is UnknownHostException -> "DNS"
                is ConnectException -> "CONNECTION"
                else -> "NETWORK_IO"
            }
            // Keeping the IOException as cause is what makes createTransport retry.
            return DownloadException(DownloadError(code = code, message = error.message ?: code), error)
        }
    }

    private companion object {
        val errorMapper = ErrorMapper()
        /**
         * 304 is not a redirect here and is returned as a normal response.
         */
        val REDIRECT_CODES = setOf(301, 302, 303, 307, 308)
        val SENSITIVE_HEADERS = setOf("authorization", "cookie", "proxy-authorization")
    }
}
