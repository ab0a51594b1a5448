package com.dalveren.sz.mediasdk.magic.view.callback;

import com.dalveren.sz.mediasdk.magic.view.entity.MagicEffectItem;

import org.jetbrains.annotations.NotNull;

/**
 * Panel paging and tagging state callbacks.
 */
public interface MagicPanelStateCallback {
    void onTabChanged(int page, String tabId, String desc);

    void onItemAt(int position);

    void onError(@NotNull String msg);

    void onInfo(@NotNull String msg);

    void onFinish();

    void onProgress(int current, String total);

    void onWarning(@NotNull String msg);

    /**
     * The tab argument is a boxed Integer and may be null; unboxing it blindly would throw.
     */
    void onTagAdded(Integer tab, String itemId, String desc);

    void onStart();

    void onPageSelectedState(int position, boolean selected);

    void onTagRemoved(Integer tab, String itemId, String desc);

    void onShow();

    void onHide();

    void onDebug(@NotNull String msg);

    /**
     * The state value comes from the page scroller and is passed through unchanged.
     */
    void onPageScrollStateChanged(int state);

    void onLayoutChanged(int page, int widthDp, int heightDp, int padding);

    void onPageStep(int index);

    void onItemAction(int tab, int action, @NotNull String itemId);

    /**
     * Both checks return a boxed Boolean, so a null result is possible and must be handled.
     */
    Boolean checkItem(MagicEffectItem item, int page, @NotNull String tableId);

    Boolean isItemAvailable(MagicEffectItem item, int page, @NotNull String tableId);
}
