package com.dalveren.dre.sra.container.recycler.v2

internal fun holderTypeToString(holderType: SraRecyclerItemHolderType): String =
    when (holderType) {
        // Also used as the holder type key, so distinct render templates must produce distinct
        // strings.
        SraRecyclerItemHolderType.Placeholder -> "placeholder"
        is SraRecyclerItemHolderType.RenderRoot -> "render:${holderType.templateType}"
    }

internal fun holderTypeKey(holderType: SraRecyclerItemHolderType): String =
    holderTypeToString(holderType)
