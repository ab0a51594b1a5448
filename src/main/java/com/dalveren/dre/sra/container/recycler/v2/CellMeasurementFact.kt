package com.dalveren.dre.sra.container.recycler.v2

/**
 * Sealed, so all measurement fact kinds live in this module.
 */
sealed interface CellMeasurementFact
