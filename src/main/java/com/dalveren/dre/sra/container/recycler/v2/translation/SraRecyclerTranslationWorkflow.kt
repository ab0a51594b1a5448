package com.dalveren.dre.sra.container.recycler.v2.translation

import android.os.Handler
import android.os.Looper
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCmdProcessorThread
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2
import com.dalveren.dre.sra.container.recycler.v2.transaction.Terminal

/**
 * The host-side workflow: submits each command as a processor barrier, normalizes
 * it against the committed state, commits only the normalized patch, applies it on
 * the main queue, and only then completes the barrier.
 */
internal class SraRecyclerTranslationWorkflow(
    private val processor: SraRecyclerCmdProcessorThread,
    private val nativeHost: () -> SraRecyclerNViewV2?,
    private val updateDrePageState: (modeWire: String) -> Unit,
    private val normalizer: TranslationUpdateNormalizer = TranslationUpdateNormalizer(),
) {
    /**
     * Patches are applied on the main looper, while normalizing and committing run in the
     * processor's barrier executor.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile because the executor writes it and reapplyCommittedState may read it from another
     * thread.
     */
    @Volatile
    private var committedState: SraRecyclerTranslationState = SraRecyclerTranslationState()

    fun submitToggle() {
        submit(SraRecyclerTranslationIntent.Toggle)
    }

    fun submitProperty(modeWire: String) {
        submit(SraRecyclerTranslationIntent.Set(modeWire))
    }

    // The barrier is completed from the main queue after the patch is applied.
    private fun submit(intent: SraRecyclerTranslationIntent) {
        val reason =
            when (intent) {
                SraRecyclerTranslationIntent.Toggle -> "translatePage"
                is SraRecyclerTranslationIntent.Set -> "updateTranslationProperty"
            }
        processor.submitBarrier(
            source = reason,
            entry = { batch ->
                val patch = normalizer.normalize(committedState, intent)
                if (patch == null) {
                    // Nothing to change; complete the barrier right away.
                    processor.completeBarrier(batch.token)
                } else {
                    // The commit happens before the main-queue apply, so a following barrier
                    // already sees this version even if the apply is still queued.
                    committedState = SraRecyclerTranslationState(patch.mode, patch.version)
                    updateDrePageState(patch.mode.wireValue)
                    // If the host is gone, the patch is dropped, but the barrier is still
                    // completed so the processor is not stalled.
                    mainHandler.post {
                        nativeHost()?.applyTranslationPatch(patch)
                        // Complete only after the main-queue apply returns.
                        processor.completeBarrier(batch.token)
                    }
                }
            },
            onTerminal = { _: Terminal -> },
        )
    }

    // Re-applies the last committed state to the given host; nothing to do before
    // the first commit.
    fun reapplyCommittedState(nativeHost: SraRecyclerNViewV2) {
        val committedState = this.committedState
        // Before the first commit there is no state to restore, and a version-0 patch would be
        // ignored anyway.
        if (committedState.version == 0L) return
        nativeHost.applyTranslationPatch(
            TranslationStatePatch(
                mode = committedState.mode,
                version = committedState.version,
                source = SraRecyclerTranslationSource.PROPERTY,
            ),
        )
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun acknowledgeTerminal(terminal: Terminal) {}
    }
}
