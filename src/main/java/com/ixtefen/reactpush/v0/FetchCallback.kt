/*
 * All four parameters are nullable, so one callback covers both a completed response and a failed
 * attempt.
 */
package com.ixtefen.reactpush.v0

import com.ixtefen.reactpush.v7.download.ManifestResponse
import okhttp3.Response

/**
 * Told of every manifest API attempt: the HTTP response, its body and duration, or the error.
 */
interface FetchCallback {
    fun onResult(response: Response?, body: ManifestResponse?, duration: Long?, error: Throwable?)
}
