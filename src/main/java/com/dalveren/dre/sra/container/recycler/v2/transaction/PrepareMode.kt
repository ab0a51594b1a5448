package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Each requirement carries one of these; PREPARE is the default.
 */
enum class PrepareMode {
    PREPARE,
    REPREPARE,
}
