// Stand-in for the vlayout virtual layout manager that the Tangram list engine lays its cards out
// with (an outside library served by no registry): a vertical grid in which each cell takes its
// card's share of the row.
package com.dalveren.leego.dre.vlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VirtualLayoutManager(context: Context, columnsAt: (Int) -> Int) : GridLayoutManager(context, SPANS) {
    class LayoutParams : GridLayoutManager.LayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = SPANS / columnsAt(position).coerceIn(1, SPANS)
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(c: Context, attrs: AttributeSet?): RecyclerView.LayoutParams = LayoutParams(c, attrs)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean = lp is LayoutParams

    private companion object {
        /** Divisible by every column count from one to six. */
        const val SPANS = 60
    }
}
