package com.dalveren.app.container.web.web1.cache

import kotlin.jvm.internal.Ref

/**
 * Writes the failure text into a shared holder that the caller reads after unzipping.
 */
class UnzipErrorHandler(private val errorRef: Ref.ObjectRef<String?>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        errorRef.element = "unzip_failed: ${error.message ?: ""}"
    }
}
