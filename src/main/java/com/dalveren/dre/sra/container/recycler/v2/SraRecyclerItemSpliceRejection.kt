package com.dalveren.dre.sra.container.recycler.v2

/**
 * The `reason` string doubles as the exception message, so it can be reported as is.
 */
internal class SraRecyclerItemSpliceRejection(val reason: String) : IllegalArgumentException(reason) {
    companion object {
        const val INVALID_ARGUMENTS = "invalid-arguments"
        const val INVALID_ANIMATION_CONFIG = "invalid-animation-config"
        const val MISSING_DATA = "missing-data-or-engine"
        const val INVALID_SPLICE_RANGE = "invalid-item-splice-range"
        const val INVALID_ITEMS_JSON = "invalid-items-json"
        const val UNSUPPORTED_ITEMS = "item-cell-count-mismatch"
        const val MISSING_LAYOUT_KEY = "missing-layout-key"
        /**
         * Some constant names differ from their wire values. Callers match on the value, so the
         * strings must stay stable.
         */
        const val AMBIGUOUS_LAYOUT_KEY = "missing-old-card"
        const val UNSUPPORTED_LAYOUT = "staggered-card-not-supported"
        const val APPLY_FAILED = "apply-failed"
    }
}
