package com.dalveren.dre.sra.container.recycler

/**
 * durationMs may be null, meaning no duration is set here.
 */
data class InsertOrReplaceAnimationConfig(
    val durationMs: Int?,
    val replaceAnimation: ItemAnimationConfig,
    val insertAnimation: ItemAnimationConfig
)
