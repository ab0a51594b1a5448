package com.dalveren.dre.sra.container.recycler.v2.impression

import android.os.Handler
import android.os.Looper
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCmdProcessorThread
import java.util.concurrent.atomic.AtomicBoolean

internal class SraRecyclerImpressionWorkflow(
    private val processor: SraRecyclerCmdProcessorThread,
    private val bridge: DreImpressionBridge,
    private val postToMain: (() -> Unit) -> Unit = { task -> Handler(Looper.getMainLooper()).post { task() } },
) {
    fun submit(
        command: SraRecyclerImpressionCommand,
        onComplete: () -> Unit,
    ) {
        // Cleared on terminal, so a compensation still queued on the main thread is skipped, while
        // its barrier is still completed.
        val isActive = AtomicBoolean(true)
        val operation = when (command) {
            is SraRecyclerImpressionCommand.SetDelay -> "setUbtImpressionDelay"
            SraRecyclerImpressionCommand.TriggerCompensation -> "triggerCompensationImpressionTracker"
        }

        processor.submitBarrier(
            source = operation,
            entry = { batch ->
                when (command) {
                    is SraRecyclerImpressionCommand.SetDelay -> {
                        bridge.setDelay(command.delayMs)
                        // SetDelay runs on the background batch and completes the barrier right
                        // away.
                        processor.completeBarrier(batch.token)
                    }
                    // Compensation must run on the main thread; the barrier completes only after
                    // that posted task runs.
                    SraRecyclerImpressionCommand.TriggerCompensation -> postToMain {
                        if (isActive.get()) bridge.triggerCompensation()
                        processor.completeBarrier(batch.token)
                    }
                }
            },
            onTerminal = {
                isActive.set(false)
                onComplete()
            },
        )
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun runOnMainThread(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }
}
