package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Marks whether a commit completed as FRAME_COMMITTED or through FRAME_DRAWN_FALLBACK.
 */
enum class RenderCommitQuality {
    FRAME_COMMITTED,
    FRAME_DRAWN_FALLBACK,
}
