// Stand-in for the Tangram list engine's adapter (an outside engine served by no registry): the
// cells of all cards in one run of adapter positions, each shown by the engine's cell renderer.
package com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell

class PojoGroupBasicAdapter(private val renderer: TangramEngine.CellRenderer) :
    RecyclerView.Adapter<PojoGroupBasicAdapter.CellHolder>() {
    class CellHolder(view: View) : RecyclerView.ViewHolder(view)

    var groups: List<Card> = emptyList()
        private set
    private var components: List<BaseCell<*>> = emptyList()

    fun setData(cards: List<Card>) {
        groups = cards
        components = cards.flatMap { it.cells }
        notifyDataSetChanged()
    }

    /** The adapter positions of a card's cells and the card; null for an index past the cards. */
    fun getCardRange(cardIndex: Int): Pair<IntRange, Card>? {
        val card = groups.getOrNull(cardIndex) ?: return null
        val start = groups.take(cardIndex).sumOf { it.cells.size }
        return (start until start + card.cells.size) to card
    }

    fun getPositionByItem(cell: BaseCell<*>): Int = components.indexOfFirst { it === cell }

    fun getItemByPosition(position: Int): BaseCell<*>? = components.getOrNull(position)

    override fun getItemCount(): Int = components.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder =
        CellHolder(renderer.createView(parent))

    override fun onBindViewHolder(holder: CellHolder, position: Int) =
        renderer.bind(components[position], holder.itemView)
}
