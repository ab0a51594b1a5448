package com.dalveren.dre.sra.container.recycler.v2

import android.os.Build
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality

// Waits for the next drawn or committed frame before staging the viewport fact and publishing the display snapshot.
// Each await or cancel bumps the generation, so callbacks from a superseded wait do nothing.
internal class SraRecyclerV2NRenderCommitFence(
    private val host: View,
    private val recycler: RecyclerView,
    private val captureDisplaySnapshot: (deliveryGeneration: Long) -> SraRecyclerV2DisplaySnapshot,
    private val publishItemPresentationFacts: () -> Unit,
    private val stageViewportFact: (sourceVersion: Long) -> Unit,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
) {
    /**
     * Bumped by every await and cancel; a callback whose captured generation no longer matches
     * does nothing.
     */
    private var generation = 0L
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var onSuperseded: (() -> Unit)? = null
    private var pendingDrawCommit: ((RenderCommitQuality) -> Unit)? = null

    fun await(
        sourceVersion: Long,
        onLayoutStable: () -> Unit,
        onCommitted: (RenderCommitQuality) -> Unit,
        onSuperseded: () -> Unit = {},
    ) {
        // Any earlier wait is superseded first, so its onSuperseded runs before the new one is
        // stored.
        cancel()
        this.onSuperseded = onSuperseded
        val expectedGeneration = generation
        // A detached recycler will not get a pre-draw pass, so the steps run on a posted message
        // and report the drawn fallback quality.
        if (!recycler.isAttachedToWindow) {
            recycler.post {
                if (generation != expectedGeneration) return@post
                val snapshot = captureDisplaySnapshot(sourceVersion)
                publishItemPresentationFacts()
                onLayoutStable()
                stageViewportFact(sourceVersion)
                displaySnapshotStore.publish(snapshot)
                this.onSuperseded = null
                onCommitted(RenderCommitQuality.FRAME_DRAWN_FALLBACK)
            }
            return
        }
        val listener =
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // A one-shot listener: removed on its first call, even for a stale generation.
                    if (recycler.viewTreeObserver.isAlive) {
                        recycler.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    preDrawListener = null
                    if (generation != expectedGeneration) {
                        return true
                    }
                    // The snapshot is captured at pre-draw but only published once the frame is
                    // committed or drawn, so readers never see ahead of the screen.
                    val snapshot = captureDisplaySnapshot(sourceVersion)
                    publishItemPresentationFacts()
                    onLayoutStable()
                    if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        host.isHardwareAccelerated
                    ) {
                        // Frame commit callbacks exist from API 29 on and only fire with hardware
                        // rendering; the callback is reposted to the host thread before touching
                        // state.
                        host.viewTreeObserver.registerFrameCommitCallback {
                            host.post {
                                if (generation != expectedGeneration) return@post
                                stageViewportFact(sourceVersion)
                                displaySnapshotStore.publish(snapshot)
                                this@SraRecyclerV2NRenderCommitFence.onSuperseded = null
                                onCommitted(RenderCommitQuality.FRAME_COMMITTED)
                            }
                        }
                    } else {
                        // Otherwise the commit waits for onHostDrawn to be called from the host's
                        // draw.
                        pendingDrawCommit = { quality ->
                            stageViewportFact(sourceVersion)
                            displaySnapshotStore.publish(snapshot)
                            this@SraRecyclerV2NRenderCommitFence.onSuperseded = null
                            onCommitted(quality)
                        }
                    }
                    // Returning true lets the current frame proceed.
                    return true
                }
            }
        preDrawListener = listener
        recycler.viewTreeObserver.addOnPreDrawListener(listener)
        // Forces a frame so the pre-draw listener fires even when nothing else is invalid.
        host.postInvalidateOnAnimation()
    }

    fun cancel() {
        val superseded = onSuperseded
        onSuperseded = null
        // The superseded callback runs before the generation bump, while the old wait is still
        // current.
        superseded?.invoke()
        generation++
        preDrawListener
            ?.takeIf { recycler.viewTreeObserver.isAlive }
            ?.let { recycler.viewTreeObserver.removeOnPreDrawListener(it) }
        preDrawListener = null
        pendingDrawCommit = null
    }

    fun onHostDrawn() {
        val commit = pendingDrawCommit ?: return
        pendingDrawCommit = null
        val drawGeneration = generation
        // Waits one more frame after the draw, and drops the commit if a newer await or cancel ran
        // meanwhile.
        Choreographer.getInstance().postFrameCallback {
            if (generation == drawGeneration) {
                commit(RenderCommitQuality.FRAME_DRAWN_FALLBACK)
            }
        }
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun unitAction() {}
    }
}
