package com.dalveren.dre.sra.container.recycler.v2

/**
 * Outcome of offering a measurement fact, including rejection for an outdated source version.
 */
enum class MeasurementFactAcceptance { ACCEPTED, UNCHANGED_OR_UNSUPPORTED, STALE_SOURCE_VERSION }
