/*
 * An implementation gets the style key as operation and its possibly null value, and applies it to
 * the card through the engine it is given.
 */
package com.dalveren.dre.sra.container.recycler.partrender

import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card

/** Applies one style key of a partial-render patch to a card. */
interface ICardPartRenderUpdater {
    fun updateStyle(operation: String, value: Any?, card: Card, mEngine: TangramEngine)
}
