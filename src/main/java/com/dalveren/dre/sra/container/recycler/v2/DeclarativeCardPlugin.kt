package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/**
 * Plugins must declare non-blank types that don't clash with V1 aliases or other plugins.
 */
interface DeclarativeCardPlugin {
    val supportedTypes: Set<String>
    /**
     * Called for raw cards whose type matches one of supportedTypes.
     */
    fun parse(rawCard: RawCard, context: CardParseContext): SraRecyclerModel.CardSpec
    fun resolveLayout(spec: SraRecyclerModel.CardSpec): BuiltInSectionLayout
}
