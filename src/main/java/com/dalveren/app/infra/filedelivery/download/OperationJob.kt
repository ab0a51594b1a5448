package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow

/**
 * 介质下载流程。
 *
 * success:
 * - 正常结束 progressChannel 并等待进度 job，再转发成功回调。
 * 错误 / cancel：
 * - 取消 progressChannel 及进度 job，再分别转发取消或错误回调。
 */
internal suspend fun operationJob(
    block: suspend (suspend (completed: Long, total: Long?) -> Unit) -> Any?,
    progressScope: Job,
    progressChannel: Channel<DefaultDownloadClient.CallbackProgress>,
    callback: DownloadCallback<Any?>,
    client: DefaultDownloadClient,
    isActiveFlow: StateFlow<Boolean>,
    isStoppedFlow: StateFlow<Boolean>,
    request: RawDownloadRequest,
) {
    try {
        // Progress is sent with trySend so the download never suspends on reporting; a send that
        // fails on a closed or cancelled channel is dropped.
        val result = block {completed, total ->
            // 非挂起地投递进度
            progressChannel.trySend(DefaultDownloadClient.CallbackProgress(completed, total))
        }

        // Checks for cancellation before the success path, so a result that arrives after
        // cancellation is reported as a cancel.
        currentCoroutineContext().ensureActive()
        drainChannel(progressScope, progressChannel, true)
        forwardState(
            client,
            isActiveFlow,
            callback,
            isStoppedFlow,
            SuccessCallbackInvoker(callback, result)
        )
    } catch (e: CancellationException) {
        // Cancellation is caught before the generic Exception branch, so a cancelled download gets
        // the cancel callback instead of the error callback.
        drainChannel(progressScope, progressChannel, false)
        forwardState(client, isActiveFlow, callback, isStoppedFlow, CancelCallbackInvoker(callback))
    } catch (e: Exception) {
        // The channel is cancelled before the error is forwarded, so no progress callback follows
        // the error callback.
        drainChannel(progressScope, progressChannel, false)
        forwardState(
            client,
            isActiveFlow,
            callback,
            isStoppedFlow,
            ErrorCallbackInvoker(callback, client, e, request)
        )
    }
}
