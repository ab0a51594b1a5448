@file:JvmName("SraRecyclerMeasurementPolicyKt")

package com.dalveren.dre.sra.container.recycler.v2

/**
 * Maps each strategy to its policy; the exhaustive when makes a new strategy fail to compile here
 * until mapped.
 */
internal fun createPolicy(
    strategy: SraRecyclerMeasurementStrategy,
    coordinator: SraRecyclerCellMeasureCoordinator,
): SraRecyclerMeasurementPolicy {
    return when (strategy) {
        SraRecyclerMeasurementStrategy.YOGA_ONLY -> YogaOnlyMeasurementPolicy(coordinator)
        SraRecyclerMeasurementStrategy.V1_COMPATIBLE -> V1CompatibleMeasurementPolicy(coordinator)
    }
}

/**
 * Yoga facts are checked against the working version before the policy sees them.
 */
internal fun SraRecyclerMeasurementPolicy.acceptForWorkingVersion(
    fact: CellMeasurementFact,
    workingVersion: Long,
): MeasurementFactAcceptance {
    // A Yoga fact prepared under another token is rejected as stale without calling accept; other
    // fact kinds skip this check.
    if (fact is YogaMeasurementFact && fact.prepareToken != workingVersion) {
        return MeasurementFactAcceptance.STALE_SOURCE_VERSION
    }
    return if (accept(fact)) {
        MeasurementFactAcceptance.ACCEPTED
    } else {
        MeasurementFactAcceptance.UNCHANGED_OR_UNSUPPORTED
    }
}
