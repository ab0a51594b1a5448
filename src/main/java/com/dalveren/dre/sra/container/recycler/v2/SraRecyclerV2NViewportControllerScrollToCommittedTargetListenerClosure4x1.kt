package com.dalveren.dre.sra.container.recycler.v2

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicReference

internal class SraRecyclerV2NViewportControllerScrollToCommittedTargetListenerClosure4x1(
    private val controller: SraRecyclerV2NViewportController,
    private val request: SraRecyclerV2NViewportController.ActiveViewport,
    private val evaluate: AtomicReference<(() -> Unit)?>,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        view: RecyclerView,
        newState: Int,
    ) {
        // Only the idle state of the still-active request proceeds; a replaced request leaves its
        // listener for its own cleanup.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || controller.activeViewport !== request) {
            return
        }
        // One-shot: detached before awaiting layout so a later idle does not re-trigger.
        view.removeOnScrollListener(this)
        request.scrollListener = null
        controller.awaitLayout(request, evaluate)
    }
}
