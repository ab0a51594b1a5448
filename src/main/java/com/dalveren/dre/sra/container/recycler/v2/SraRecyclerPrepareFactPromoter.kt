package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.resolvedMeasurementOrNull
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken

internal class SraRecyclerPrepareFactPromoter {
    fun promote(
        composition: SraRecyclerModel.Composition,
        results: Map<CellPrepareToken, DrePrepareResult>,
        policy: SraRecyclerMeasurementPolicy,
        density: Float,
        fontScale: Float,
    ): List<YogaMeasurementFact> {
        // Results are checked against the items of the current composition, not the one they were
        // prepared from.
        val currentItems = composition.normalItems.associateBy { it.stableKey }
        return results.mapNotNull { (token, result) ->
            val measurement = result.resolvedMeasurementOrNull()
            // A result with no resolved measurement is treated as still pending and is only
            // logged, never promoted.
            if (measurement == null) {
                log(
                    token = token,
                    width = null,
                    height = null,
                    status = "deferred",
                    reason = (result as DrePrepareResult.Pending).reason.name,
                )
                return@mapNotNull null
            }
            val current = currentItems[token.dreKey]
            // The first failing check wins, so the source version is checked before item existence
            // and hashes.
            val rejectReason = when {
                token.work.sourceVersion != composition.document.sourceVersion -> "sourceVersionMismatch"
                current == null -> "itemMissing"
                current.templateType != token.templateType -> "templateTypeMismatch"
                current.contentHash != token.contentHash -> "contentHashMismatch"
                current.layoutHash != token.layoutHash -> "layoutHashMismatch"
                // A zero height is allowed, but width and width spec must be positive.
                token.cellWidthSpecPx <= 0 ||
                    measurement.widthPx <= 0 ||
                    measurement.heightPx < 0 -> "invalidSize"
                else -> null
            }
            // The null check on current also lets the compiler treat it as non-null below.
            if (rejectReason != null || current == null) {
                log(
                    token = token,
                    width = measurement.widthPx,
                    height = measurement.heightPx,
                    status = "rejected",
                    reason = rejectReason,
                )
                return@mapNotNull null
            }
            // The fact is keyed by density and font scale too, so a later display change gives
            // a different key.
            val fact = YogaMeasurementFact(
                CellMeasureKey(
                    current.stableKey,
                    current.templateType,
                    token.cellWidthSpecPx,
                    current.layoutHash,
                    density,
                    fontScale,
                    current.contentHash,
                ),
                measurement.widthPx,
                measurement.heightPx,
                token.work.sourceVersion,
            )
            // The fact is returned even when the policy does not accept it; only the logged reason
            // differs.
            val accepted = policy.accept(fact)
            log(
                token = token,
                width = measurement.widthPx,
                height = measurement.heightPx,
                status = "promoted",
                reason = if (!accepted) "coordinatorUnchanged" else null,
            )
            fact
        }
    }

    private fun log(
        token: CellPrepareToken,
        width: Int?,
        height: Int?,
        status: String,
        reason: String?,
    ) {
    }
}
