package com.dalveren.dre.sra.container.recycler.v2.render

internal fun classifyDrePrepareResult(
    rootAvailable: Boolean,
    rawWidthPx: Float?,
    rawHeightPx: Float?,
): DrePrepareResult {
    if (!rootAvailable) {
        return DrePrepareResult.Pending(DrePrepareResult.PendingReason.ROOT_UNAVAILABLE)
    }
    val widthPx = rawWidthPx
    val heightPx = rawHeightPx
    if (
        widthPx == null ||
        heightPx == null ||
        !widthPx.isFinite() ||
        !heightPx.isFinite()
    ) {
        // The root exists but a null, NaN or infinite size cannot be classified, so the root is
        // kept and reported as present.
        return DrePrepareResult.Pending(
            DrePrepareResult.PendingReason.INVALID_MEASUREMENT,
            preparedRootAvailable = true,
        )
    }
    // Truncates toward zero: 0.9f becomes 0, so a sub-pixel height falls into the zero-height
    // branch.
    val width = widthPx.toInt()
    val height = heightPx.toInt()
    return when {
        // Example: 360.7 by 120.2 resolves to 360 by 120.
        width > 0 && height > 0 -> DrePrepareResult.Resolved(DreYogaMeasurement(width, height))
        // Zero height with any width, including a negative one, asks for native confirmation
        // instead of resolving as ResolvedEmpty.
        height == 0 -> DrePrepareResult.Pending(
            DrePrepareResult.PendingReason.NATIVE_CONFIRMATION_REQUIRED,
            preparedRootAvailable = true,
        )
        else -> DrePrepareResult.Pending(
            DrePrepareResult.PendingReason.INVALID_MEASUREMENT,
            preparedRootAvailable = true,
        )
    }
}

/**
 * ResolvedEmpty becomes a measurement with height 0, so callers can treat both resolved shapes
 * alike.
 */
internal fun DrePrepareResult.resolvedMeasurementOrNull(): DreYogaMeasurement? =
    when (this) {
        is DrePrepareResult.Resolved -> measurement
        is DrePrepareResult.ResolvedEmpty -> DreYogaMeasurement(widthPx, heightPx = 0)
        is DrePrepareResult.Pending -> null
    }
