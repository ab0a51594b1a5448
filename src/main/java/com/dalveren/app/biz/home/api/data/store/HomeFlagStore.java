package com.dalveren.app.biz.home.api.data.store;

import com.dalveren.app.biz.home.api.tab.HomeTab;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stores home flags by key, plus two fixed flags, the ready state and the tab list.
 */
public interface HomeFlagStore {

    void setFlag(@NotNull String key, boolean flag);

    void setFirstFlag(boolean flag);

    void setSecondFlag(boolean flag);

    boolean isFlagOn();

    boolean hasFlag(@NotNull String key);

    boolean isReady();

    void setTabs(@NotNull List<? extends HomeTab> tabs);

    void setLoaded(boolean loaded);

    void setEnabled(boolean enabled);
}
