package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.domain.model.ChatModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Remote chat operations the SDK calls on the host.
 */
public interface ChatRemoteService {
    void saveModel(@NotNull ChatModel model);

    /**
     * Kotlin suspend function seen from Java: the last argument is the continuation, and the
     * result is either the Boolean or a suspension marker.
     */
    Object fetchStatus(int entityType, @NotNull List<Long> orderSns, @NotNull Map<String, ? extends List<String>> source, boolean type, @NotNull kotlin.coroutines.f<? super Boolean> continuation);

    void deleteItem(int entityType, @NotNull String orderSn);

    void clearCache(int entityType);

    /**
     * Raw List and Map, so element types are not checked.
     */
    void sendBatch(@NotNull List message, int type, @NotNull Map data);

    void reportEvent(int type, @NotNull String entityType, @NotNull String orderSn);

    @NotNull
    String buildUrl(long sessionId, int entityType, int orderId, @NotNull String type);
}
