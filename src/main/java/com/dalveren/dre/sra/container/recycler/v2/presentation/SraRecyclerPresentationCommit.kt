package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerDiffPlan
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemAnimationSpec
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate

/**
 * Bundles one commit's inputs; recoveryCandidate is a second candidate alongside the primary one.
 * itemAnimation defaults to null, so commits built without it carry no animation spec.
 */
internal data class SraRecyclerPresentationCommit(
    val candidate: SraRecyclerTransactionCandidate,
    val preparedTokens: Set<CellPrepareToken>,
    val prepareResults: Map<CellPrepareToken, DrePrepareResult>,
    val diffPlan: SraRecyclerDiffPlan,
    val recoveryCandidate: SraRecyclerTransactionCandidate,
    val measurementPolicy: SraRecyclerMeasurementPolicy,
    val restoreViewportAnchor: Boolean,
    val itemAnimation: SraRecyclerItemAnimationSpec? = null
)
