package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.ByteSink
import kotlinx.coroutines.CoroutineScope

internal class TransferCloseAction(private val output: ByteSink) : suspend (CoroutineScope) -> Unit {

    /**
     * Closes the sink when the scope's work finishes, whatever the outcome.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        output.close()
    }
}
