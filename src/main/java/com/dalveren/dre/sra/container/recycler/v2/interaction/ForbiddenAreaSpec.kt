package com.dalveren.dre.sra.container.recycler.v2.interaction

/**
 * Equality is list-based, so key order counts as a change.
 */
data class ForbiddenAreaSpec(
    val dreKeys: List<String>
) {
    companion object {
        val EMPTY = ForbiddenAreaSpec(emptyList())
    }
}
