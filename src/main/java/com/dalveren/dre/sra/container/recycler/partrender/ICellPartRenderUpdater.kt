/*
 * An implementation gets the style key as operation and its possibly null value, and applies it to
 * a view-typed cell through the engine it is given.
 */
package com.dalveren.dre.sra.container.recycler.partrender

import android.view.View
import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell

/** Applies one style key of a partial-render patch to a cell. */
interface ICellPartRenderUpdater {
    fun updateStyle(operation: String, value: Any?, cell: BaseCell<View>, mEngine: TangramEngine)
}
