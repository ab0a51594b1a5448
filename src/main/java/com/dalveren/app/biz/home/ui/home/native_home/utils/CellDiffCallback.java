package com.dalveren.app.biz.home.ui.home.native_home.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.leego.structure.BaseCell;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * DiffUtil callback for lists of {@link BaseCell}.
 */
public final class CellDiffCallback extends DiffUtil.Callback {
    public final List<BaseCell<?>> oldCells;
    public final List<BaseCell<?>> newCells;

    /**
     * The lists are stored without copying, so they must not change while DiffUtil runs; positions
     * index straight into them.
     */
    public CellDiffCallback(@NotNull List<? extends BaseCell<?>> oldCells, @NotNull List<? extends BaseCell<?>> newCells) {
        this.oldCells = (List<BaseCell<?>>)oldCells;
        this.newCells = (List<BaseCell<?>>)newCells;
    }

    @Override
    public int getOldListSize() {
        return oldCells.size();
    }

    @Override
    public int getNewListSize() {
        return newCells.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        BaseCell oldItem = oldCells.get(oldItemPosition);
        BaseCell newItem = newCells.get(newItemPosition);

        // Two nulls count as the same item, while a null and a non-null never match. This keeps an
        // empty slot stable across updates.
        if (oldItem != null && newItem != null) {
            return CellComparator.INSTANCE.isItemSame(oldItem, newItem);
        }

        return oldItem == null && newItem == null;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        BaseCell oldItem = oldCells.get(oldItemPosition);
        BaseCell newItem = newCells.get(newItemPosition);

        if (oldItem != null && newItem != null) {
            return CellComparator.INSTANCE.isContentSame(oldItem, newItem);
        }

        // A null on only one side cannot happen if areItemsTheSame ran first, so it is logged as
        // an assertion and treated as changed.
        if (oldItem == null && newItem == null) {
            return true;
        } else {
            AppLogger.log("AssertionError, oldItem or newItem is null");
            return false;
        }
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        BaseCell oldItem = oldCells.get(oldItemPosition);
        BaseCell newItem = newCells.get(newItemPosition);

        // Returning null makes the adapter rebind the whole cell. No partial update is made.
        if (oldItem != null && newItem != null) {
            // no partial payload, the whole cell is rebound
            return null;
        }

        AppLogger.log("AssertionError, oldItem or newItem is null");

        return null;
    }
}
