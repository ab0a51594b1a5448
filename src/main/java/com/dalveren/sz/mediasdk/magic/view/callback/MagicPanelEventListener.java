package com.dalveren.sz.mediasdk.magic.view.callback;

import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import org.jetbrains.annotations.NotNull;

/**
 * Receives panel events for the magic effect panel; an implementation must provide every method,
 * since the interface declares no defaults.
 */
public interface MagicPanelEventListener {
    void onTableSelected(SSZMediaMagicTable table);

    void onEffectChange(int position, SSZMediaMagicEffectEntity entity, String tableId);

    void onBackgroundChange(SSZMediaGalleryBgInfo backgroundInfo);

    void onClear();

    void onShow();

    void onHide();

    void onRetry();

    /**
     * Returns whether the effect may be used; tableId is declared non-null, so callers must pass a
     * table id even when the effect has none.
     */
    boolean checkEffect(int page, SSZMediaMagicEffectEntity entity, @NotNull String tableId);

    void onMessage(String msg);

    void onTitle(String title);

    void onTableUpdate(int page, SSZMediaMagicTable table);

    void onCategory(String category);

    void onTableVisibility(int page, SSZMediaMagicTable table, boolean visible);

    void onTableLoaded(SSZMediaMagicTable table);

    void onEffectStatus(@NotNull SSZMediaMagicEffectEntity entity, boolean success);

    void onTabChanged(int page, String tabId, String desc);

    void onTabRefresh(int page, SSZMediaMagicTable table);

    void onEnabledChange(boolean enabled);

    void onDownloadState(String itemId, boolean downloading);

    void onEffectRemoved(int position, SSZMediaMagicEffectEntity entity, @NotNull String tableId);

    void onPanelState(String method, boolean visible);

    void onEffectPreview(@NotNull SSZMediaMagicEffectEntity entity);

    /**
     * The applied, updated and force flags are independent; this variant carries no effect-pick
     * flag, unlike the view callback's onMagicApply.
     */
    void onMagicApply(@NotNull String tabId, int position, SSZMediaMagicEffectEntity entity, boolean applied, boolean updated, boolean force);

    void onEffectUpdate(int page, SSZMediaMagicEffectEntity entity, @NotNull String tableId);

    /**
     * Width and height are in dp, while padding carries no unit in its name.
     */
    void onLayoutChanged(int page, int widthDp, int heightDp, int padding);

    void onDismiss();
}
