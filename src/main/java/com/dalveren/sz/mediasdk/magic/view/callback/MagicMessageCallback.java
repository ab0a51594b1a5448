package com.dalveren.sz.mediasdk.magic.view.callback;

import com.dalveren.sz.mediasdk.magic.view.entity.MagicEffectItem;

import org.jetbrains.annotations.NotNull;

/**
 * Message and item-check callbacks; the check methods return a boxed Boolean, so callers must
 * handle null.
 */
public interface MagicMessageCallback {
    void onInfo(@NotNull String msg);

    void onMessageShown(int position, String msg);

    void onStateChange(int itemState, int count, @NotNull String msg);

    void onError(@NotNull String msg);

    void onItemDelete(@NotNull MagicEffectItem item, int itemState, @NotNull String msg);

    /**
     * May return null as well as true or false; unboxing without a null check would throw.
     */
    Boolean checkItem(MagicEffectItem item, int position, @NotNull String msg);

    Boolean checkItemEnabled(MagicEffectItem item, int position, @NotNull String msg);

    void onItemAction(@NotNull MagicEffectItem item, int position, @NotNull String msg);

    /**
     * Must never return null.
     */
    @NotNull String getLabel();

    void onWarning(@NotNull String msg);
}
