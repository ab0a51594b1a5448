package com.dalveren.dre.sra.container.recycler.partrender

import android.view.View
import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.PojoGroupBasicAdapter
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell
import com.dalveren.leego.dre.vlayout.VirtualLayoutManager
import com.dalveren.leego.render.utility.DPUtil
import com.dalveren.leego.tools.ThreadUtils

class UpdateCellHeight : ICellPartRenderUpdater {
    override fun updateStyle(operation: String, value: Any?, cell: BaseCell<View>, mEngine: TangramEngine) {
        when {
            // -2 matches ViewGroup.LayoutParams.WRAP_CONTENT.
            operation == "remove" -> { // restore default height -2
                cell.style?.height = -2
            }
            value == null -> {
                return
            }
            else -> {
                // A value that does not parse as a float throws NumberFormatException, which is
                // not caught here.
                val height = DPUtil.dp2px(mEngine.context, value.toString().toFloat())
                cell.style?.height = height
            }
        }
        // A position is only found when the adapter is a PojoGroupBasicAdapter; otherwise only the
        // style changes and the view catches up on its next bind.
        val pos = (mEngine.groupBasicAdapter as? PojoGroupBasicAdapter)?.getPositionByItem(cell)?:-1
        if (pos >= 0) {
            // Off-screen positions return null; those rows take the new height when they are bound
            // again.
            val itemView = mEngine.layoutManager?.findViewByPosition(pos)
            if (itemView != null) {
                cell.style?.let {
                    val len = it.height
                    (itemView.layoutParams as? VirtualLayoutManager.LayoutParams)?.height = len
                    ThreadUtils.runOnUiThread {
                        // Skips a second layout request if one is already pending.
                        if (!itemView.isLayoutRequested) {
                            itemView.requestLayout()
                        }
                    }
                }
            }
        }
    }
}
