package com.dalveren.dre.sra.container.recycler.v2

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/**
 * Describes list changes as operations in the order DiffUtil dispatches them, so replaying them in
 * order turns a list of oldSize items into newSize items.
 */
data class SraRecyclerDiffPlan(
    val oldItemsFingerprint: Long,
    val newItemsFingerprint: Long,
    val oldSize: Int,
    val newSize: Int,
    val operations: List<Operation>
) {
    companion object {
        /**
         * Fingerprints are zero because no diff was computed; a size of 0 yields no operations
         * rather than an empty insert.
         */
        fun initial(size: Int): SraRecyclerDiffPlan {
            val operations = if (size == 0) {
                emptyList()
            } else {
                listOf(Operation.Inserted(position = 0, count = size))
            }
            return SraRecyclerDiffPlan(
                oldItemsFingerprint = 0,
                newItemsFingerprint = 0,
                oldSize = 0,
                newSize = size,
                operations = operations
            )
        }

        fun unchanged(size: Int): SraRecyclerDiffPlan {
            return SraRecyclerDiffPlan(
                oldItemsFingerprint = 0,
                newItemsFingerprint = 0,
                oldSize = size,
                newSize = size,
                operations = emptyList()
            )
        }

        /**
         * Removes everything, then inserts everything, both at position 0; a zero size adds no
         * operation, so replace(0, 0) is empty.
         */
        fun replace(oldSize: Int, newSize: Int): SraRecyclerDiffPlan {
            return SraRecyclerDiffPlan(
                oldItemsFingerprint = 0,
                newItemsFingerprint = 0,
                oldSize = oldSize,
                newSize = newSize,
                operations = buildList {
                    if (oldSize > 0) add(Operation.Removed(position = 0, count = oldSize))
                    if (newSize > 0) add(Operation.Inserted(position = 0, count = newSize))
                }
            )
        }

        fun calculate(
            oldItems: List<SraRecyclerModel.RenderItem>,
            newItems: List<SraRecyclerModel.RenderItem>,
            oldItemsFingerprint: Long,
            newItemsFingerprint: Long
        ): SraRecyclerDiffPlan {
            val operations = mutableListOf<Operation>()
            // Passing true enables move detection, so reordered items show up as Moved operations
            // instead of a remove plus an insert.
            val result = DiffUtil.calculateDiff(
                ItemDiff(
                    oldItems = oldItems,
                    newItems = newItems
                ),
                true
            )
            // Positions in each callback are relative to the list after the earlier operations
            // have been applied, so the list must keep this exact order.
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    operations += Operation.Inserted(position = position, count = count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    operations += Operation.Removed(position = position, count = count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    operations += Operation.Moved(fromPosition = fromPosition, toPosition = toPosition)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    operations += Operation.Changed(
                        position = position,
                        count = count,
                        layoutChanged = payload as? Boolean ?: true
                    )
                }
            })

            return SraRecyclerDiffPlan(
                oldItemsFingerprint = oldItemsFingerprint,
                newItemsFingerprint = newItemsFingerprint,
                oldSize = oldItems.size,
                newSize = newItems.size,
                operations = operations.toList()
            )
        }
    }

    sealed class Operation {
        data class Inserted(val position: Int, val count: Int) : Operation()
        data class Removed(val position: Int, val count: Int) : Operation()
        data class Moved(val fromPosition: Int, val toPosition: Int) : Operation()
        data class Changed(
            val position: Int,
            val count: Int,
            val layoutChanged: Boolean
        ) : Operation()
    }

    class ItemDiff(
        private val oldItems: List<SraRecyclerModel.RenderItem>,
        private val newItems: List<SraRecyclerModel.RenderItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Identity depends only on stableKey; two items with equal keys but different content come
         * out as Changed, not as a remove and an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].stableKey == newItems[newItemPosition].stableKey
        }

        /**
         * Every field that affects binding or sizing must appear here, or edits to it produce no
         * Changed operation and the view goes stale.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.contentHash == newItem.contentHash &&
                oldItem.layoutHash == newItem.layoutHash &&
                oldItem.templateType == newItem.templateType &&
                oldItem.presentation == newItem.presentation &&
                oldItem.role == newItem.role &&
                oldItem.columnSpan == newItem.columnSpan &&
                oldItem.widthDp == newItem.widthDp &&
                oldItem.heightDp == newItem.heightDp &&
                oldItem.widthSpec == newItem.widthSpec &&
                oldItem.heightSpec == newItem.heightSpec &&
                oldItem.aspectRatio == newItem.aspectRatio
        }

        // The payload tells whether the item's layout changed.
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return newItems[newItemPosition].layoutHash != oldItems[oldItemPosition].layoutHash
        }
    }
}
