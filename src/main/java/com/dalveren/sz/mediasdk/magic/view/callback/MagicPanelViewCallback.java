package com.dalveren.sz.mediasdk.magic.view.callback;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import org.jetbrains.annotations.NotNull;

/**
 * View-side callbacks from the magic panel presenter; onMagicApply adds a fromEffectPick flag that
 * the event listener lacks.
 */
public interface MagicPanelViewCallback {
    void onTableSelected(SSZMediaMagicTable table);

    void onEffectChange(int position, SSZMediaMagicEffectEntity entity, String tableId);

    void onRetry();

    void onDismiss();

    void onReset();

    void onShow();

    void onHide();

    boolean checkEffect(int page, SSZMediaMagicEffectEntity entity, @NotNull String tableId);

    void onMessage(String msg);

    void onTableUpdate(int page, SSZMediaMagicTable table);

    void onCategory(String category);

    void onTableVisibility(int page, SSZMediaMagicTable table, boolean updated);

    void onTableLoaded(SSZMediaMagicTable table);

    void onTabChanged(int page, String tabId, String desc);

    void onTabRefresh(int page, SSZMediaMagicTable table);

    void onPanelState(@NotNull String status, boolean failed);

    /**
     * fromEffectPick marks an apply coming from an effect pick; ChangeModeContinuation passes true
     * with force false.
     */
    void onMagicApply(@NotNull String tabId, int position, SSZMediaMagicEffectEntity entity, boolean apply, boolean updated, boolean force, boolean fromEffectPick);

    void onEffectUpdate(int page, SSZMediaMagicEffectEntity entity, @NotNull String tableId);

    void onLayoutChanged(int page, int widthDp, int heightDp, int padding);

    void onEffectPicked(@NotNull SSZMediaMagicEffectEntity effectEntity);

    void onEffectRemoved(int page, SSZMediaMagicEffectEntity entity, @NotNull String tableId);

    void onMessageShown(@NotNull String msg);

    /**
     * Holds the static helper that fills in defaulted onMagicApply arguments from a bit mask.
     */
    public static final class DefaultImpls {

        // Default arguments: bit 0x20 -> force = true, bit 0x40 -> fromEffectPick = false
        public static void onMagicApply(MagicPanelViewCallback this_, String tabId, int position, SSZMediaMagicEffectEntity entity, boolean apply, boolean updated, boolean force, boolean fromEffectPick, int i, Object obj) {
            // A non-null marker means a super call with defaults was requested, which this helper
            // cannot serve, so it throws instead of guessing.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onMagicApply");
            }
            // Mask bit 32 forces force to true and bit 64 forces fromEffectPick to false; with i =
            // 96 both defaults apply regardless of the passed values.
            this_.onMagicApply(tabId, position, entity, apply, updated, (i & 32) != 0 ? true : force, (i & 64) != 0 ? false : fromEffectPick);
        }
    }
}
