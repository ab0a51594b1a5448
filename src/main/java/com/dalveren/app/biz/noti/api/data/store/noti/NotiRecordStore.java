package com.dalveren.app.biz.noti.api.data.store.noti;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Notification record storage keyed by category and id.
 */
public interface NotiRecordStore {
    long getCount(int category);

    /**
     * Returns a non-null collection for the given ids.
     */
    @NotNull
    Collection<Long> filterExisting(@NotNull List<Long> ids);

    void deleteRecord(long subType);

    void deleteRecords(@NotNull List<Long> ids);

    void clearAll();

    @NotNull
    List<Long> getRecordIds(long category);
}
