package com.dalveren.dre.sra.container.recycler.v2.tracker

import android.os.Handler
import android.os.Looper
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCmdProcessorThread
import java.util.concurrent.atomic.AtomicBoolean

internal class SraRecyclerTrackerWorkflow(
    private val processor: SraRecyclerCmdProcessorThread,
    private val bridge: RefTrackerBridge,
    private val postToMain: ((() -> Unit) -> Unit) = { callback ->
        Handler(Looper.getMainLooper()).post { callback() }
    },
) {
    fun submit(command: SraRecyclerTrackerCommand, callback: () -> Unit) {
        val running = AtomicBoolean(true)
        // The clear runs inside a processor barrier. completeBarrier is always posted, even when
        // the clear is skipped, so the barrier never stays open.
        processor.submitBarrier(
            source = "cleanTrackingRecords",
            entry = { batch ->
                postToMain {
                    // Once onTerminal has fired, the flag is false and a late main-thread post
                    // skips the clear but still completes the barrier.
                    if (running.get()) {
                        bridge.execute(RefTrackerCommand.ClearPageWideRecords(bridge.ownerRef))
                    }
                    processor.completeBarrier(batch.token)
                }
            },
            onTerminal = {
                running.set(false)
                callback()
            }
        )
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun postToMainThread(callback: () -> Unit) {
            Handler(Looper.getMainLooper()).post { callback() }
        }
    }
}
