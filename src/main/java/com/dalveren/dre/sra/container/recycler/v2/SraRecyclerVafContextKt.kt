package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.leego.renderv3.vaf.framework.VafContext

/**
 * Builds a child context; the translation is carried over only when the parent's page has
 * toggleFlagPersist set.
 */
fun createRecyclerVafContext(context: VafContext): VafContext = VafContext(context).apply {
    if (context.pageContext.toggleFlagPersist) {
        updateTranslate(context.getTranslate())
    }
}
