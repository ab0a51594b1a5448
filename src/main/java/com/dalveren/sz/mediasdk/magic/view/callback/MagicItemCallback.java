package com.dalveren.sz.mediasdk.magic.view.callback;

import com.dalveren.sz.mediasdk.magic.view.entity.MagicEffectItem;

import org.jetbrains.annotations.NotNull;

/**
 * Item-level callbacks for effect grid cells, keyed by the item and its adapter position.
 */
public interface MagicItemCallback {
    void onItemClick(@NotNull MagicEffectItem item, int position);

    /**
     * Enabled and visible are queried separately, so a visible item can still be disabled.
     */
    boolean isItemEnabled(MagicEffectItem item, int position);

    boolean isItemVisible(MagicEffectItem item, int position);

    void onItemLongClick(@NotNull MagicEffectItem item, int position);
}
