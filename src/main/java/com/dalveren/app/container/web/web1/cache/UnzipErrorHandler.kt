package com.dalveren.app.container.web.web1.cache

import java.util.concurrent.atomic.AtomicReference

/**
 * Writes the failure text into a shared holder that the caller reads after unzipping.
 */
class UnzipErrorHandler(private val errorRef: AtomicReference<String?>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        errorRef.set("unzip_failed: ${error.message ?: ""}")
    }
}
