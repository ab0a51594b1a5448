package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;
import com.dalveren.sz.mediasdk.magic.view.callback.MagicPanelViewCallback;
import com.dalveren.sz.mediasdk.magic.view.callback.PanelCallback;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter contract for the magic panel, managing tabs, effects and selection.
 */
public interface MagicPanelPresenter {
    void init();

    int getSelectedIndex();

    SSZMediaMagicEffectEntity getCurrentEffect();

    /**
     * The tab argument is a boxed Integer and may be null.
     */
    void updateItem(String tabId, String effectId, Integer tab, boolean visible);

    void release();

    void reset();

    /**
     * effectId is declared non-null even when only the index and step are meaningful.
     */
    void applyEffect(int index, int step, @NotNull String effectId);

    @NotNull
    List<SSZMediaMagicTable> getTabData();

    void reportTag(Integer tab, String effectId, String tabId);

    void saveEffectPath(@NotNull String magicPath, @NotNull String effectId);

    void onTabSwitch(@NotNull String tabId);

    void onPageSelected(int index);

    void onEffectSwitch(SSZMediaMagicEffectEntity mCurrentUseEffectItem, int position);

    void selectTab(@NotNull String tabId);

    void onPageChanged(int index, int position);

    void setViewCallback(MagicPanelViewCallback viewCallback);

    void setPanelCallback(PanelCallback panelCallback);

    /**
     * Takes an id or a name and may return null when nothing matches.
     */
    SSZMediaMagicTable findTable(String idOrName);

    void onEffectSelected(@NotNull String effectId);

    void clearSelection();

    void onCategorySwitch(@NotNull String moduleKey);

    void setLoading(boolean loading);

    /**
     * Position arrives here as a String, whereas findEffectById takes a boxed Integer position
     * plus a tab id.
     */
    SSZMediaMagicEffectEntity findEffect(String tabId, String position);

    /**
     * Each pair holds two Integer values that describe a table.
     */
    void updateTabs(@NotNull List<Pair<Integer, Integer>> tables);

    SSZMediaMagicEffectEntity findEffectById(Integer position, String tabId);

    SSZMediaMagicTable findTableAt(int index);

}
