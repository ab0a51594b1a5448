package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationPlan

/**
 * Transaction unit. It pairs a composition with the presentation plan built for
 * the same version; the layout, placement and render data versions must agree.
 */
internal data class SraRecyclerTransactionCandidate(
    val composition: SraRecyclerModel.Composition,
    val presentation: SraRecyclerPresentationPlan,
    val renderSeeds: SraRecyclerRenderSeedStore = SraRecyclerRenderSeedStore(),
    // Stable keys of items that leave with an exit animation, if any.
    val animatedExitStableKeys: Set<String>? = null,
) {
    init {
        // Construction fails with IllegalArgumentException unless the document source version
        // matches the layout version, so a composition can never pair with a plan built for
        // another version.
        require(composition.document.sourceVersion == presentation.layout.version)
        require(presentation.layout.version == presentation.placement.version)
        // Layout, placement and render data must share one version; checking each against layout
        // covers all pairs.
        require(presentation.layout.version == presentation.renderData.version)
    }

    /**
     * Clears the render seeds that were not consumed.
     */
    fun releaseUnconsumedRenderSeeds() {
        // Empties the store in place, so any other holder of the same store instance sees it
        // cleared too.
        renderSeeds.clear()
    }
}
