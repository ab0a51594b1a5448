/*
 * Only constants: the cell adds nothing to BaseCell, and the three offsets are equal, 4 dp each on
 * the left, right and bottom.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.structure.BaseCell

/** The cell of one Daily Discovery feed item (type "daily_discovery_1"), with the card's item offsets in dp. */
class DDItemCardCell : BaseCell<View>() {
    companion object {
        const val TYPE = "daily_discovery_1"
        const val LEFT_OFFSET = 4
        const val RIGHT_OFFSET = 4
        const val BOTTOM_OFFSET = 4
    }
}
