package com.dalveren.app.biz.noti.api.data.store.noti;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Tab labels are stored as id and label pairs.
 */
public interface NotiTabStore {
    void clearTab(int tabId);

    /**
     * The result may be null when no tab matches.
     */
    Pair<Integer, String> getTabLabel(@NotNull List<Integer> tabs);

    void saveTabLabels(@NotNull List<Pair<Integer, String>> tabPairs);
}
