package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerIndexedPlacement

/** Owns item lifecycle facts, presentation geometry and binding release for native V2. */
internal class SraRecyclerV2NLifecycleController(
    private val host: FrameLayout,
    private val onItemLifecycleFact: (SraRecyclerItemLifecycleFact) -> Unit,
) {
    /**
     * Compared by identity, so a new placement object bumps the geometry version even when it
     * holds equal rects.
     */
    private var lastPresentationKey: SraRecyclerIndexedPlacement? = null
    private var presentationGeometryVersion = 0L

    val bindingRegistry =
        SraRecyclerNativeBindingRegistry(
            { Looper.myLooper() == Looper.getMainLooper() },
            ::publishBindingFact,
        )

    fun onHostDetached() {
        onItemLifecycleFact(SraRecyclerItemLifecycleFact.HostDetached)
    }

    fun onHostSizeChanged() {
        // A host resize changes presented bounds without a new placement, so the version must move
        // here too.
        presentationGeometryVersion++
    }

    fun publishItemPresentationFacts(
        placementIdentity: SraRecyclerIndexedPlacement,
    ) {
        // Off the main thread view geometry cannot be read, so the call is silently dropped rather
        // than failing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return
        }
        // Any change of placement object means item geometry may have moved, so consumers get a
        // fresh version to order facts by.
        if (lastPresentationKey !== placementIdentity) {
            presentationGeometryVersion++
            lastPresentationKey = placementIdentity
        }
        val hostBounds = Rect(0, 0, host.width, host.height)
        for (snapshot in bindingRegistry.snapshots()) {
            // Bounds in host coordinates, or null when the owner view is empty-sized, in another
            // window, or not a descendant.
            val overlayBounds = descendantBounds(snapshot.ownerView)
            val presentedBounds =
                when (snapshot.presentation) {
                    SraRecyclerNativeBindingRegistry.Presentation.FLOW ->
                        placementIdentity.placement.itemRects[snapshot.token.dreKey]?.let(::Rect)
                    SraRecyclerNativeBindingRegistry.Presentation.PERMANENT_OVERLAY -> overlayBounds
                }
            // A fact is still sent for unplaced items, carrying an empty rect and isPresented
            // false.
            val bounds = presentedBounds ?: Rect()
            // Presented only when the real view lies inside the host, is shown, and the host is
            // attached.
            val isPresented =
                overlayBounds != null &&
                    presentedBounds != null &&
                    host.isAttachedToWindow &&
                    snapshot.ownerView.isShown &&
                    Rect.intersects(hostBounds, overlayBounds)
            onItemLifecycleFact(
                SraRecyclerItemLifecycleFact.Presentation(
                    token = snapshot.token,
                    geometryVersion = presentationGeometryVersion,
                    bounds = SraRecyclerItemLifecycleFact.Bounds(bounds.left, bounds.top, bounds.right, bounds.bottom),
                    visible = isPresented,
                ),
            )
        }
    }

    fun releaseAllBindings(
        adapter: SraRecyclerAdapter,
        overlay: SraReyclerV2Overlay,
    ) {
        // Release touches views, so calling it off the main thread throws instead of racing.
        check(Looper.myLooper() == Looper.getMainLooper())
        val reason = SraRecyclerNativeBindingRegistry.UnbindReason.DESTROYED
        // Adapter and overlay release their own bindings first; the registry is cleared last with
        // the same reason.
        adapter.releaseAllBindings(reason)
        overlay.releaseAllBindings(reason)
        bindingRegistry.clear(reason)
    }

    private fun descendantBounds(view: View): Rect? {
        if (view.width <= 0 || view.height <= 0 || view.rootView !== host.rootView) {
            return null
        }
        val bounds = Rect(0, 0, view.width, view.height)
        // The offset throws when the view is not a descendant of the host; that case yields null
        // instead of crashing.
        return runCatching { host.offsetDescendantRectToMyCoords(view, bounds) }.map { bounds }.getOrNull()
    }

    private fun publishBindingFact(fact: SraRecyclerNativeBindingRegistry.Fact) {
        onItemLifecycleFact(
            when (fact) {
                is SraRecyclerNativeBindingRegistry.Fact.Bound ->
                    SraRecyclerItemLifecycleFact.Binding.Bound(fact.current.token)

                is SraRecyclerNativeBindingRegistry.Fact.Rebound ->
                    SraRecyclerItemLifecycleFact.Binding.Rebound(
                        previous = fact.previous.token,
                        current = fact.current.token,
                    )

                is SraRecyclerNativeBindingRegistry.Fact.Rehosted ->
                    SraRecyclerItemLifecycleFact.Binding.Rehosted(
                        previous = fact.previous.token,
                        current = fact.current.token,
                    )

                is SraRecyclerNativeBindingRegistry.Fact.Unbound ->
                    SraRecyclerItemLifecycleFact.Binding.Unbound(
                        token = fact.current.token,
                        reason = fact.reason,
                    )
            },
        )
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
