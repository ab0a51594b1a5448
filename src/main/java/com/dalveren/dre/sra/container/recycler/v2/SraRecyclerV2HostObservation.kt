package com.dalveren.dre.sra.container.recycler.v2

/**
 * A null sourceVersion means no version is tied to the fact.
 */
internal data class SraRecyclerV2HostObservation(
    val sourceVersion: Long?,
    val fact: SraRecyclerV2HostFact
)
