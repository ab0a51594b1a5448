package com.dalveren.app.biz.noti.api.data.store.noti;

import android.util.SparseIntArray;

import com.dalveren.app.biz.noti.api.model.BottomBarBadgeStyle;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Badge ids and counts per badge type; the id sets returned are declared non-null.
 */
public interface NotiBadgeStore {
    @NotNull
    Set<Long> getBadgeIds(int badgeType);

    boolean containsBadgeId(int badgeType, long badgeId);

    void addBadgeId(int badgeType, long id);

    boolean removeBadgeId(int badgeType, long id);

    void setBadgeCount(int badgeType, int count);

    void removeBadge(int badgeType);

    /**
     * The raw List is not type checked for element type.
     */
    void setBadgeIds(int id, @NotNull List list);

    @Deprecated
    int getCount(int type);

    @NotNull
    SparseIntArray getBadgeSparseCounts(@NotNull List<Integer> subType);

    void clearBadge(int subType);

    void updateBadgeCounts(@NotNull Map<Integer, Integer> counts);

    @NotNull
    Map<Integer, com.dalveren.app.biz.noti.api.network.http.data.BadgeCountData> getBadgeCounts(@NotNull List<Integer> subTypes);

    void setBadgeStyle(int category, @NotNull BottomBarBadgeStyle style);

    void putBadgeCounts(@NotNull Map<Integer, com.dalveren.app.biz.noti.api.network.http.data.BadgeCountData> newCounts);

    void clearAllBadges();

    /**
     * A boxed Integer, so it may be null when no badge has been recorded.
     */
    Integer getLastBadge();

    NotiBadgeSubStore getBadgeSubStore();
}
