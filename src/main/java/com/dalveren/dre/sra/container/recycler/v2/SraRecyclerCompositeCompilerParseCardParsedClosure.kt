package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/**
 * Adapts parseBuiltInCard to a function value; receiver must be a SraRecyclerCompositeCompiler,
 * otherwise the cast throws ClassCastException on invoke.
 */
internal class SraRecyclerCompositeCompilerParseCardParsedClosure(
    private val receiver: Any,
) : (RawCard) -> SraRecyclerModel.CardSpec {
    override fun invoke(card: RawCard): SraRecyclerModel.CardSpec =
        (receiver as SraRecyclerCompositeCompiler).parseBuiltInCard(card)
}
