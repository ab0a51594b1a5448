package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Data class equality compares all six fields, so two tokens match only when every field is equal.
 */
internal data class WorkToken(
    val recyclerInstanceId: Long,
    val cmdProcessorGeneration: Long,
    val sessionEpoch: Long,
    val sourceVersion: Long,
    val mutationId: Long,
    val baseCommittedVersion: Long
)
