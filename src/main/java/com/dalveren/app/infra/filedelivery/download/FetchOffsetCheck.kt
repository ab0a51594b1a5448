package com.dalveren.app.infra.filedelivery.download

import java.util.concurrent.atomic.AtomicReference

internal class FetchOffsetCheck(private val offset: AtomicReference<Long?>) : suspend (Long) -> Boolean {

    /**
     * True when no offset is recorded yet, or the new offset differs from it.
     */
    override suspend fun invoke(newOffset: Long): Boolean = offset.get() == null || newOffset != offset.get()
}
