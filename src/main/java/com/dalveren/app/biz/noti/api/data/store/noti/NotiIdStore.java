package com.dalveren.app.biz.noti.api.data.store.noti;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stores lists of ids keyed by an int source.
 */
public interface NotiIdStore {
    /**
     * The list parameter is raw, so element types are not checked at compile time.
     */
    void saveIds(int source, @NotNull List ids);

    void clearType(int source);

    @NotNull
    List<Long> getIds(int source);
}
