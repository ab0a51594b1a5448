package com.dalveren.dre.sra.container.recycler.v2.interaction

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry

/**
 * Keeps the published forbidden regions in step with bindings, plugin config and host lifecycle.
 * Every publish happens on the main thread; once released, nothing more is published.
 */
internal class ForbiddenAreaBindingAdapter(
    private val host: View,
    private val bindingRegistry: SraRecyclerNativeBindingRegistry,
    private val plugin: ForbiddenAreaCompatibilityPlugin,
    private val publishSnapshot: (ForbiddenAreaVisibleRegionSnapshot) -> Unit,
    private val invalidateFirstTouch: () -> Unit
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val resolver = ForbiddenAreaVisibleRegionResolver(
        registry = bindingRegistry,
        visibleRectResolver = ::visibleRectOf
    )

    private var layoutRefreshPosted = false
    private var released = false
    private var lastPublished: ForbiddenAreaVisibleRegionSnapshot = ForbiddenAreaVisibleRegionSnapshot.EMPTY

    /**
     * Observers are registered in the constructor, so a fact or config change can trigger refresh
     * before construction finishes.
     */
    private val stopBindingObservation = bindingRegistry.observeFacts { fact ->
        refresh(RefreshReason.BINDING)
        // Bound or changed views may not be laid out yet, so a second refresh runs after the next
        // layout pass. An unbound fact has nothing left to measure.
        if (fact !is SraRecyclerNativeBindingRegistry.Fact.Unbound) {
            postLayoutRefresh()
        }
    }
    /**
     * The plugin calls the observer at once with its current state and may call it from any
     * thread, hence the hop to main.
     */
    private val stopConfigObservation = plugin.observe {
        runOnMain {
            invalidateFirstTouch()
            refresh(RefreshReason.CONFIG)
        }
    }

    fun onHostAttached() {
        invalidateFirstTouch()
        refresh(RefreshReason.ATTACH)
    }

    /**
     * Publishes an empty region list but keeps observers, so a later attach or refresh can publish
     * again.
     */
    fun onHostDetached() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain { onHostDetached() }
            return
        }
        if (released) return
        val configState = plugin.snapshot()
        lastPublished = ForbiddenAreaVisibleRegionSnapshot(
            pluginVersion = configState.version,
            forbiddenRegions = emptyList()
        )
        publishSnapshot(lastPublished)
        invalidateFirstTouch()
    }

    fun onScrolled() {
        refresh(RefreshReason.SCROLL)
    }

    fun onHostLayout() {
        refresh(RefreshReason.LAYOUT)
    }

    fun onFirstTouch() {
        refresh(RefreshReason.FIRST_TOUCH)
    }

    /**
     * Idempotent. The final empty snapshot goes out after both observations stop, so no later
     * refresh can overwrite it.
     */
    fun release() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain { release() }
            return
        }
        if (released) return
        released = true
        stopBindingObservation()
        stopConfigObservation()
        publishSnapshot(
            ForbiddenAreaVisibleRegionSnapshot(
                pluginVersion = plugin.snapshot().version,
                forbiddenRegions = emptyList()
            )
        )
    }

    private fun postLayoutRefresh() {
        // Coalesces repeated binding facts into one posted refresh until it runs.
        if (layoutRefreshPosted) return
        layoutRefreshPosted = true
        host.post {
            layoutRefreshPosted = false
            refresh(RefreshReason.LAYOUT)
        }
    }

    private fun refresh(reason: RefreshReason) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain { refresh(reason) }
            return
        }
        // Refreshes queued before release must not republish after the final empty snapshot.
        if (released) return
        val next = resolver.resolve(plugin.snapshot())
        // Publishes even when the snapshot equals the last one.
        publishSnapshot(next)
        if (next != lastPublished) {
            lastPublished = next
        }
    }

    private fun visibleRectOf(snapshot: SraRecyclerNativeBindingRegistry.BindingSnapshot): Rect? {
        val ownerView = snapshot.ownerView
        // Both views must be attached; getGlobalVisibleRect on a detached view gives no screen
        // position.
        if (!host.isAttachedToWindow || !ownerView.isAttachedToWindow) return null
        if (!ownerView.isShown) return null
        val rect = Rect()
        // A view clipped fully off-screen yields false or an empty rect; neither counts as a
        // region.
        if (!ownerView.getGlobalVisibleRect(rect) || rect.isEmpty) return null
        return rect
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    enum class RefreshReason {
        CONFIG,
        BINDING,
        SCROLL,
        LAYOUT,
        FIRST_TOUCH,
        ATTACH
    }
}
