package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.leego.renderv3.vaf.framework.VafContext

/**
 * Forwards each translation string to the given context's updateTranslate.
 */
internal class SraRecyclerVNodeV2TranslationWorkflowClosure2(
    private val receiver: VafContext,
) : (String) -> Unit {
    override fun invoke(translate: String) {
        receiver.updateTranslate(translate)
    }
}
