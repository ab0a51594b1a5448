package com.dalveren.dre.sra.container.recycler.v2.translation

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * A throw from refresh is caught by the adapter and counted as not refreshed.
 */
internal interface DreTranslationRootBridge {
    fun refresh(
        base: DREViewBase,
        mode: SraRecyclerTranslationMode,
    ): DreTranslationRefreshResult
}
