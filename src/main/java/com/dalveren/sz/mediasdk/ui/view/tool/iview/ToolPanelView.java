package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemIcon;

import java.util.List;

/**
 * Contract for the expandable panel that hosts tool item icons, grouped by tab index and item
 * index.
 */
public interface ToolPanelView {
    void setExpanded(boolean expanded);
    int getCurrentState();


    void setProgress(float progress, boolean fromUser);

    void dismissPanel();

    void release();


    void setLocked(boolean locked);

    void hidePanel();

    void setLoading(boolean loading);

    void clearState();

    void refreshPanel();

    void onAttach();

    void onDetach();

    void onAction(int action, Object extra);

    void notifyItem(int index, Object data);

    ToolItemIcon getItemView(int tabIndex, int itemIndex);

    /**
     * Returns the icons of one tab; itemCount and enabled are passed through to the
     * implementation.
     */
    List<ToolItemIcon> getItems(int tabIndex, int itemCount, boolean enabled);

    boolean isItemSelected(int id);

    SSZSubToolItemView[] getLeftItemViews();


    void onBack();

    boolean isExpanded();
}
