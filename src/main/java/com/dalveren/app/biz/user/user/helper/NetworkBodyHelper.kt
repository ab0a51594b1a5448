/*
 * Reads an HTTP exchange's bodies as text for logging.
 */
package com.dalveren.app.biz.user.user.helper

import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/** Reads the bodies of an HTTP exchange for the logs, leaving the response's own body unread. */
object NetworkBodyHelper {
    fun readRequestBody(request: Request): String? =
        request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() }

    /**
     * peekBody copies the bytes, with no size limit here, so the response body itself can still be
     * read afterwards.
     */
    fun readResponseBody(response: Response): String = response.peekBody(Long.MAX_VALUE).string()
}
