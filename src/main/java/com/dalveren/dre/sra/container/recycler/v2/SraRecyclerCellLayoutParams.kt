package com.dalveren.dre.sra.container.recycler.v2

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationPlan

/**
 * Cell (item) 根视图布局参数。
 *
 * @property boundMeasurement 与该 cell 关联的测量事实。可为空。
 * @property childDrawingOrder 存储的子视图绘制顺序。可为空。
 */
internal class SraRecyclerCellLayoutParams(width: Int, height: Int) :
    RecyclerView.LayoutParams(width, height) {
    /**
     * Null means no measurement has been bound to this cell.
     */
    var boundMeasurement: BoundMeasurement? = null
    var childDrawingOrder: SraRecyclerPresentationPlan.ChildDrawingOrder? = null
}
