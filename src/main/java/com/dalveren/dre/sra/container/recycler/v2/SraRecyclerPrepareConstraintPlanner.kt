package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.CardKind
import kotlin.math.roundToInt

internal object SraRecyclerPrepareConstraintPlanner {
    fun widths(
        composition: SraRecyclerModel.Composition,
        containerWidthPx: Int,
        density: Float,
    ): Map<String, Int> {
        // A non-positive container width yields no widths at all, so every cell is left without a
        // prepared width.
        if (containerWidthPx <= 0) return emptyMap()
        return buildMap {
            composition.sections.forEach { section ->
                val style = section.card.style
                val columns = style.columns.coerceAtLeast(1)
                val isGrid = section.card.kind == CardKind.GRID || section.card.kind == CardKind.WATERFALL
                // Grid and waterfall cells share the row equally: with 360px, 16dp total insets,
                // 8dp gap, density 2 and 2 columns, (360 - 32 - 16) / 2 = 156px per cell.
                val cardContentWidth = if (isGrid) {
                    ((containerWidthPx - (
                        style.margin.left + style.margin.right + style.paddingLeftDp + style.paddingRightDp
                    ) * density - style.horizontalGapDp * density * (columns - 1)) / columns)
                        .coerceAtLeast(0f)
                        .roundToInt()
                } else if (section.card.kind in setOf(CardKind.LINEAR, CardKind.STICKY, CardKind.TOP_STICKY, CardKind.PARALLAX_STICKY)) {
                    // Each inset is truncated on its own before summing, so the result can differ
                    // by a pixel from the grid path, which rounds once.
                    val horizontalSpacing = (style.margin.left * density).toInt() + (style.margin.right * density).toInt() +
                        (style.paddingLeftDp * density).toInt() + (style.paddingRightDp * density).toInt()
                    (containerWidthPx - horizontalSpacing).coerceAtLeast(0)
                } else {
                    // Other kinds give every cell the full container width.
                    containerWidthPx
                }
                section.card.cells.forEach { cell ->
                    val margin = cell.margin
                    val horizontalMargins = (margin.left * density).toInt() + (margin.right * density).toInt()
                    // For linear and sticky kinds a cell's explicit width (spec first, then
                    // widthDp) plus its margins is clamped to the card width, then the margins are
                    // taken back off; with no explicit width the cell fills the card minus its
                    // margins.
                    val availableCell = if (
                        section.card.kind in setOf(CardKind.LINEAR, CardKind.STICKY, CardKind.TOP_STICKY, CardKind.PARALLAX_STICKY)
                    ) {
                        ((resolveWidth(cell.widthSpec, cardContentWidth, density) ?: cell.widthDp?.times(density)?.toInt())
                            ?: (cardContentWidth - horizontalMargins))
                            .plus(horizontalMargins)
                            .coerceIn(0, cardContentWidth) - horizontalMargins
                    } else {
                        cardContentWidth
                    }.coerceAtLeast(0)
                    // Keys are stable keys, so a duplicate key across sections keeps the width of
                    // the last one visited.
                    put(cell.stableKey, availableCell)
                }
            }
        }
    }

    private fun resolveWidth(
        specValue: String?,
        containerWidthPx: Int,
        density: Float,
    ): Int? {
        // Null specs give null so the caller can fall back to widthDp; unparsable numbers also
        // give null.
        val trimmed = specValue?.trim()?.lowercase() ?: return null
        return when {
            // "rp" values scale the container width by value / 750
            trimmed.startsWith("rp") -> trimmed
                .drop(2)
                .trim()
                .toFloatOrNull()
                ?.let { (containerWidthPx * it / 750f).toInt() }

            // A "dp" prefix and a bare number are both read as dp and scaled by density.
            trimmed.startsWith("dp") -> trimmed
                .drop(2)
                .trim()
                .toFloatOrNull()
                ?.let { (it * density).toInt() }

            else -> trimmed.toFloatOrNull()?.let { (it * density).toInt() }
        }
    }
}
