package com.dalveren.app.biz.noti.api.data.store.noti;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Payload cache keyed by string keys and int payload ids. Most results are declared non-null, but
 * get() may return null.
 */
public interface NotiPayloadCache {
    boolean hasPayloadKey(int key, @NotNull String subKey);

    @NotNull
    com.dalveren.app.biz.noti.api.interactor.NotiPayload getOrPutPayload(@NotNull String key, @NotNull com.dalveren.app.biz.noti.api.interactor.NotiPayload payload);

    /**
     * Unannotated return, so the result may be null.
     */
    com.dalveren.app.biz.noti.api.network.http.data.NotiPayloadData get(@NotNull String source);

    @NotNull
    String getPayloadKey(int payloadId);

    @NotNull
    String getPayloadRaw(@NotNull String key);

    @NotNull
    String getPayloadText(@NotNull String key);

    int getPayloadSize(@NotNull String category);

    int getPayloadIndex(int payloadId, @NotNull String key);

    int getPayloadStatus(int payloadId, @NotNull String key);

    int getPayloadCount(int payloadId, @NotNull String key);

    boolean hasPayloadValue(@NotNull String key, @NotNull String text);

    void clear();

    void setPayloadText(int payloadId, @NotNull String key);

    @NotNull
    List<Integer> getPayloadIds(@NotNull String category);

    void putPayloadString(@NotNull String key, @NotNull String value);

    void setPayloadValue(int id, @NotNull String key);

    @NotNull
    Set<String> getPayloadKeys();

    void removePayload(int payloadId, @NotNull String key);

    /**
     * Batch save; the list arguments must not be null, while payloadKey may be null.
     */
    void savePayloadBatch(@NotNull String source, com.dalveren.app.biz.noti.api.network.http.data.NotiPayloadData payloadKey, @NotNull List<Integer> args, int index, @NotNull List<String> funcName,
                          @NotNull ArrayList<String> filePrefix);
}
