package com.dalveren.dre.sra.container.recycler.v2.render

/**
 * Outcome of [DreRenderPort.prepareYoga]: a positive measurement, a zero-height item, or a pending state.
 * [Resolved] and [ResolvedEmpty] always imply [preparedRootAvailable]; [Pending] explicitly reports whether
 * a root is present.
 */
sealed interface DrePrepareResult {

    /** Whether a prepared DRE root is available. */
    val preparedRootAvailable: Boolean

    /** A usable positive measurement. Empty or invalid Yoga measurements do not use this shape. */
    data class Resolved(val measurement: DreYogaMeasurement) : DrePrepareResult {
        override val preparedRootAvailable: Boolean = true
    }

    /** A zero-height result for the given `widthPx`. */
    data class ResolvedEmpty(val widthPx: Int) : DrePrepareResult {
        override val preparedRootAvailable: Boolean = true
    }

    /**
     * Pending carries whether a root exists, so callers can tell a missing root from a root whose
     * measurement is not usable yet.
     */
    data class Pending(
        val reason: PendingReason,
        override val preparedRootAvailable: Boolean = false,
    ) : DrePrepareResult

    /**
     * Only ROOT_UNAVAILABLE and the default constructor leave preparedRootAvailable false; the
     * classifier sets it true for measurement reasons.
     */
    enum class PendingReason {
        NON_POSITIVE_WIDTH,
        TASK_MANAGER_UNAVAILABLE,
        ROOT_UNAVAILABLE,
        NATIVE_CONFIRMATION_REQUIRED,
        INVALID_MEASUREMENT,
    }
}
