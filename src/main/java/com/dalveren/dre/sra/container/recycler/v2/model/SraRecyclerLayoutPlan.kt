package com.dalveren.dre.sra.container.recycler.v2.model

/**
 * Data model describing a recycler layout plan: a versioned list of sections,
 * each with its layout style and the items it holds.
 */
data class SraRecyclerLayoutPlan(
    val version: Long,
    val sections: List<Section>,
) {
    /**
     * One contiguous run of adapter slots plus its style and items; slot count follows from
     * adapterEndExclusive - adapterStart, e.g. start 4 and end 7 own slots 4, 5 and 6.
     */
    data class Section(
        val id: String,
        val dreKey: String?,
        val layoutEngineId: String,
        /** Inclusive index of the first adapter slot owned by this section. */
        val adapterStart: Int,
        /** Exclusive end index of adapter slots owned by this section
         *  (slot count == adapterEndExclusive - adapterStart). */
        val adapterEndExclusive: Int,
        val kind: SraRecyclerModel.CardKind,
        val occupiesFlowSpace: Boolean,
        val style: LayoutStyle,
        val items: List<Item>,
    )

    /**
     * Each size may be given in dp or as a spec string, both nullable; columnWeights and
     * firstRowWeightPercent sit beside columns.
     */
    data class LayoutStyle(
        val widthDp: Float?,
        val widthSpec: String?,
        val heightDp: Float?,
        val heightSpec: String?,
        val margin: SraRecyclerModel.InsetsDp,
        val padding: SraRecyclerModel.InsetsDp,
        val horizontalGapDp: Float,
        val verticalGapDp: Float,
        val columns: Int,
        val columnWeights: List<Float>,
        val firstRowWeightPercent: Float?,
        val aspectRatio: Float?,
        val backgroundColor: String?,
        val backgroundImageUrl: String?,
    )

    /**
     * One cell within a section, keyed by stableKey, with its own contentVersion, layoutHash and
     * role.
     */
    data class Item(
        val stableKey: String,
        val templateType: String,
        val contentVersion: Int,
        val layoutHash: Int,
        val style: ItemStyle,
        val role: SraRecyclerModel.CellRole,
    )

    /**
     * Per-item sizing; columnSpan counts the section columns the item covers.
     */
    data class ItemStyle(
        val widthDp: Float?,
        val widthSpec: String?,
        val heightDp: Float?,
        val heightSpec: String?,
        val margin: SraRecyclerModel.InsetsDp,
        val aspectRatio: Float?,
        val columnSpan: Int,
    )
}
