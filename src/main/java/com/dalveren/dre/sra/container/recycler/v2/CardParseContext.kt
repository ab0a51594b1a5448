package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/**
 * Wraps the built-in parser so callers can reuse alias handling without owning the parser.
 */
class CardParseContext(
    private val builtInParser: (RawCard) -> SraRecyclerModel.CardSpec
) {
    fun parseWithBuiltInAliases(card: RawCard): SraRecyclerModel.CardSpec = builtInParser(card)
}
