package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * vnodeReuseKey defaults to templateType, so cells sharing a template share reuse unless
 * overridden.
 */
internal data class CellPrepareToken(
    val work: WorkToken,
    val dreKey: String,
    val templateType: String,
    val contentHash: Int,
    val layoutHash: Int,
    val cellWidthSpecPx: Int,
    val mode: PrepareMode = PrepareMode.PREPARE,
    val vnodeReuseKey: String = templateType,
)
