/*
 * Pure checks for the list diff, comparing fields of two cells and keeping no state.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils

import com.dalveren.leego.structure.BaseCell

/**
 * How [CellDiffCallback] compares two cells of the home list: the same item is a cell of the same
 * type in the same card with the same id in its data; the same content is the same data.
 */
object CellComparator {
    /**
     * A missing "id" reads as empty, so two id-less cells of one type in one card count as one
     * item.
     */
    fun isItemSame(oldCell: BaseCell<*>, newCell: BaseCell<*>): Boolean =
        oldCell.stringType == newCell.stringType &&
            oldCell.parentId == newCell.parentId &&
            oldCell.extras.optString("id") == newCell.extras.optString("id")

    fun isContentSame(oldCell: BaseCell<*>, newCell: BaseCell<*>): Boolean =
        oldCell.extras.toString() == newCell.extras.toString()
}
