package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.alibaba.fastjson.f
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerCommandCompletion
import com.dalveren.leego.js.core.engine.binding.DREPromise

/**
 * Settles the promise exactly once; a null promise makes this a no-op.
 */
fun resolveDataByKeyTerminal(
    completion: SraRecyclerCommandCompletion,
    data: f?,
    promise: DREPromise?
) {
    // Only a completed command exposes data; every other outcome resolves with null, never
    // rejecting.
    when (completion) {
        is SraRecyclerCommandCompletion.Completed -> promise?.resolve(data)
        else -> promise?.resolve(null)
    }
}
