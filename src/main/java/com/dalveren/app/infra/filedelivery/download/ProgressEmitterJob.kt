package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.yield

/**
 * 进度 job，遍历消费所有进度，按配置的间隔回调，丢老数据，只回调最新的进度。
 */
internal suspend fun progressEmitterJob(
    isActiveFlow: StateFlow<Boolean>,
    callback: DownloadCallback<Any?>,
    client: DefaultDownloadClient,
    progressChannel: Channel<DefaultDownloadClient.CallbackProgress>
) {
    // Yields once so the first pause check reads the state after the caller has started.
    yield()
    if (!isActiveFlow.value) {
        try {
            callback.onPauseChanged(true)
        } catch (e: Exception) {
        }
    }

    // With a 100 ms interval this is 100,000,000 ns; a zero interval gives no spacing between
    // callbacks.
    val progressIntervalNanos = client.config.progressIntervalMs * 1_000_000L
    // Zero makes the first delay non-positive, so the first progress is reported without waiting.
    var nextProgressAtNanos = 0L
    for (progress in progressChannel) {
        var latest = progress
        // 距上次回调不足间隔时先等待（向上取整到毫秒）
        val delayMs = (nextProgressAtNanos - System.nanoTime()).let { nanos ->
            if (nanos <= 0L) 0L else (nanos + 999_999L) / 1_000_000L
        }
        if (delayMs > 0) delay(delayMs)
        // 丢老数据
        while (true) {
            // Keeps only the newest queued value; with 0→40→90 waiting, only 90 is reported.
            val next = progressChannel.tryReceive().getOrNull() ?: break
            latest = next
        }
        yield()
        // Progress is reported only while isActiveFlow is false, the same state that triggers
        // onPauseChanged(true) above.
        if (!isActiveFlow.value) {
            try {
                callback.onProgress(latest.completed, latest.total)
            } catch (e: Exception) {
            }
        }
        // 下一次回调的最早时间
        nextProgressAtNanos = System.nanoTime() + progressIntervalNanos
    }
}
