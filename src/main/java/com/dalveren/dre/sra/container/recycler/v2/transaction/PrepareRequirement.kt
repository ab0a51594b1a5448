package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * vnodeReuseKey defaults to templateType unless given, and mode defaults to PREPARE.
 */
data class PrepareRequirement(
    val dreKey: String,
    val templateType: String,
    val contentHash: Int,
    val layoutHash: Int,
    val cellWidthSpecPx: Int,
    val mode: PrepareMode = PrepareMode.PREPARE,
    val vnodeReuseKey: String = templateType,
)
