package com.dalveren.app.biz.noti.api.service;

import com.dalveren.app.biz.noti.api.model.BottomBarBadgeStyle;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface BottomBarBadge {

    /**
     * Suspending refresh that resumes with the new count; shouldNotify controls whether listeners
     * are told.
     */
    Object refreshBadge(boolean shouldNotify, @NotNull Continuation<? super Integer> cont);

    int getCount(int actionBoxTab);

    /**
     * Returns one count per requested tab, keyed by tab id.
     */
    @NotNull Map<Integer, Integer> getCountsForTabs(@NotNull List<Integer> tabs);

    void setBadgeStyle(int countStyle, @NotNull BottomBarBadgeStyle style);

    void clearBadge(int tab);
}
