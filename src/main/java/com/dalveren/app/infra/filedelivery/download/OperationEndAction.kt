package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class OperationEndAction(
    private val completedFlag: MutableStateFlow<Boolean>,
    private val resultSink: DownloadCallback<*>,
    private val cancelledFlag: MutableStateFlow<Boolean>,
    private val callback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reset the pause state unless the operation completed
        if (!completedFlag.value) {
            try {
                resultSink.onPauseChanged(false)
            } catch (e: Exception) {
                // ignore
            }
        }
        // Notify cancellation exactly once
        if (!completedFlag.value && cancelledFlag.compareAndSet(false, true)) {
            try {
                // A failing callback is ignored so it cannot break the ending of the operation.
                callback()
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
