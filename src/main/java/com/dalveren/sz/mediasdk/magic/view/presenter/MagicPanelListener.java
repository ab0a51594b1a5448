package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;
import com.dalveren.sz.mediasdk.magic.view.entity.MagicEffectItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * UI-side listener the presenter drives; the posted tasks invoke it only if it is non-null.
 */
public interface MagicPanelListener {
    void onLoadingEnd();

    void showToast(@NotNull String msg);

    void setItemEnabled(@NotNull String itemId, boolean selected);

    /**
     * ReportEffectTask, ReportCancelTask and ReportFailTask send state 0, 2 and 4 through this
     * method.
     */
    void onItemState(int itemState, int state, @NotNull String msg);

    void onNotify(int itemState, @NotNull String msg);

    /**
     * Maps an item id to its index in the displayed list.
     */
    int getItemIndex(@NotNull String itemId);

    void onStateUpdate(int state, @NotNull String msg);

    void onItemChange(int itemState, int state, @NotNull String desc);

    void showMessage(@NotNull String msg);

    void showTabs(@NotNull List<SSZMediaMagicTable> list);

    void onEffectsLoaded(@NotNull String tableId, @NotNull List<MagicEffectItem> list);

    /**
     * error may be null.
     */
    void onLoadFailed(int code, @NotNull String msg, Throwable error);

    void onTagUpdate(int tab, @NotNull String effectId, @NotNull String msg);

    void showTab(int index, @NotNull String tableId);

    /**
     * ShowLoadErrorTask calls onEmpty right after this.
     */
    void showError(int code, Throwable error);

    void showTitle(String title);

    void onReset();

    void showWarning(@NotNull String msg);

    void onPageIndex(int index);

    void onEmpty();

    void showInfo(@NotNull String msg);

    /**
     * All three arguments are plain ints, including the item id.
     */
    void onProgress(int current, int total, int itemId);

    void onComplete();

    void onItemStatus(int status, @NotNull String tableId, @NotNull String effectId);
}
