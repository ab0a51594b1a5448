/*
 * Builds the three content URIs once, on first use, from the logger context's package name.
 */
package com.dalveren.logging.data

import android.net.Uri
import com.dalveren.logging.LoggingRegistry

/**
 * The storage URIs `<package>.LoggingContentProvider/EVENTS|MEMORY_STORE|MMAP_EVENT`; the package
 * is read from the logger context on first use.
 */
object LogProviderUris {
    /**
     * If the context is null at first use, the authority becomes ".LoggingContentProvider" and
     * stays that way, since a lazy value is not recomputed.
     */
    private val authority: String by lazy {
        (LoggingRegistry.logger.context?.packageName ?: "") + ".LoggingContentProvider"
    }

    val mUri: Uri by lazy { Uri.parse("content://$authority/EVENTS") }

    val memoryUri: Uri by lazy { Uri.parse("content://$authority/MEMORY_STORE") }

    val mmapUri: Uri by lazy { Uri.parse("content://$authority/MMAP_EVENT") }
}
