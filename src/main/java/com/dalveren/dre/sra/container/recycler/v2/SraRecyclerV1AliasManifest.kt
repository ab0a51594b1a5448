package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/** Maps v1 layout aliases to their card kinds. */
internal object SraRecyclerV1AliasManifest {
    /**
     * Numeric ids and container names may map to the same kind, for example "2" and
     * "container-twoColumn" both to GRID. Keys are case-sensitive.
     */
    private val cardKinds: Map<String, SraRecyclerModel.CardKind> = mapOf(
        "1" to SraRecyclerModel.CardKind.LINEAR,
        "1027" to SraRecyclerModel.CardKind.LINEAR,
        "container-oneColumn" to SraRecyclerModel.CardKind.LINEAR,
        "2" to SraRecyclerModel.CardKind.GRID,
        "3" to SraRecyclerModel.CardKind.GRID,
        "4" to SraRecyclerModel.CardKind.GRID,
        "9" to SraRecyclerModel.CardKind.GRID,
        "1033" to SraRecyclerModel.CardKind.GRID,
        "container-twoColumn" to SraRecyclerModel.CardKind.GRID,
        "container-threeColumn" to SraRecyclerModel.CardKind.GRID,
        "container-fourColumn" to SraRecyclerModel.CardKind.GRID,
        "container-fiveColumn" to SraRecyclerModel.CardKind.GRID,
        "27" to SraRecyclerModel.CardKind.FLOW,
        "container-flow" to SraRecyclerModel.CardKind.FLOW,
        "25" to SraRecyclerModel.CardKind.WATERFALL,
        "container-waterfall" to SraRecyclerModel.CardKind.WATERFALL,
        "5" to SraRecyclerModel.CardKind.ONE_PLUS_N,
        "container-onePlusN" to SraRecyclerModel.CardKind.ONE_PLUS_N,
        "1025" to SraRecyclerModel.CardKind.FIX,
        "28" to SraRecyclerModel.CardKind.FIX,
        "30" to SraRecyclerModel.CardKind.FIX,
        "container-fix" to SraRecyclerModel.CardKind.FIX,
        "container-fixed" to SraRecyclerModel.CardKind.FIX,
        "container-scrollFix" to SraRecyclerModel.CardKind.SCROLL_FIX,
        "container-scrollFixBanner" to SraRecyclerModel.CardKind.SCROLL_FIX,
        "7" to SraRecyclerModel.CardKind.FLOAT,
        "container-float" to SraRecyclerModel.CardKind.FLOAT,
        "20" to SraRecyclerModel.CardKind.STICKY,
        "21" to SraRecyclerModel.CardKind.STICKY,
        "22" to SraRecyclerModel.CardKind.STICKY,
        "container-sticky" to SraRecyclerModel.CardKind.STICKY,
        "container-topsticky" to SraRecyclerModel.CardKind.TOP_STICKY,
        "container-parallaxsticky" to SraRecyclerModel.CardKind.PARALLAX_STICKY,
    )

    /**
     * A copy is returned, so callers cannot change the manifest.
     */
    fun aliases(): Map<String, SraRecyclerModel.CardKind> = cardKinds.toMap()

    /**
     * Any alias is matched by its toString, so the number 27 resolves like "27"; null or unknown
     * aliases give null.
     */
    fun resolve(alias: Any?): SraRecyclerModel.CardKind? = alias?.toString()?.let(cardKinds::get)
}
