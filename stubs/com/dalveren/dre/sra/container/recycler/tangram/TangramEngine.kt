// Stand-in for the Tangram list engine (an outside layout engine served by no registry): it turns
// the list's card array into cards of cells and shows the cells in a RecyclerView, each card's
// cells in rows of its columns; the views of the cells come from the renderer it is given.
package com.dalveren.dre.sra.container.recycler.tangram

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.PojoGroupBasicAdapter
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell
import com.dalveren.leego.dre.vlayout.VirtualLayoutManager

class TangramEngine(val context: Context, renderer: CellRenderer) {
    /** Makes and fills the view of a cell. */
    interface CellRenderer {
        fun createView(parent: ViewGroup): View

        fun bind(cell: BaseCell<*>, view: View)
    }

    val groupBasicAdapter = PojoGroupBasicAdapter(renderer)

    var layoutManager: VirtualLayoutManager? = null
        private set

    var contentView: RecyclerView? = null
        private set

    fun bindView(view: RecyclerView) {
        val manager = VirtualLayoutManager(context) { position ->
            groupBasicAdapter.getItemByPosition(position)?.parent?.columns ?: 1
        }
        view.layoutManager = manager
        view.adapter = groupBasicAdapter
        layoutManager = manager
        contentView = view
    }

    fun setData(data: JSONArray) {
        groupBasicAdapter.setData(data.mapNotNull { card -> (card as? JSONObject)?.let { Card(it.getString("type"), it) } })
    }

    /** Binds a cell's view again after its data changed. */
    fun update(cell: BaseCell<*>) {
        val position = groupBasicAdapter.getPositionByItem(cell)
        if (position >= 0) groupBasicAdapter.notifyItemChanged(position)
    }
}
