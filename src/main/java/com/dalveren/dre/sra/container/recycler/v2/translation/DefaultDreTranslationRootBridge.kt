package com.dalveren.dre.sra.container.recycler.v2.translation

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.TranslationDataWrapper

internal class DefaultDreTranslationRootBridge : DreTranslationRootBridge {
    override fun refresh(
        base: DREViewBase,
        mode: SraRecyclerTranslationMode,
    ): DreTranslationRefreshResult {
        // The root gets a fresh data wrapper for the mode, then the subtree is redrawn so bound
        // views pick it up.
        base.setVDataSync(TranslationDataWrapper.create(mode.wireValue), false)
        base.updateViewForSubTree()
        return DreTranslationRefreshResult(
            refreshed = true,
            layoutMayChange = true,
        )
    }
}
