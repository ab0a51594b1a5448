package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.data.db.entities.ChatEntity;
import com.dalveren.chat.sdk.data.store.StoreSnapshot;
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage;
import com.dalveren.plugins.chatinterface.bizchat.BizChatMetadata;
import com.dalveren.plugins.chatinterface.bizchat.BizConversation;
import com.dalveren.plugins.chatinterface.chatlist.ChatListFilter;
import com.dalveren.plugins.chatinterface.chatlist.ChatType;
import com.dalveren.plugins.chatinterface.cleanup.ConversationCleanupFilter;
import com.dalveren.plugins.chatinterface.cleanup.MessageCleanupFilter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Local storage access for chat conversations, messages and metadata.
 */
public interface ChatDao {
    void upsert(@NotNull BizChatMetadata item);

    void updateList(@NotNull List<BizConversation> body);

    /**
     * Methods marked kotlin.e are deprecated from Kotlin's side.
     */
    @kotlin.e
    void markDeleted(int entityType, long orderSn);

    @NotNull
    StoreSnapshot queryBySet(@NotNull Set<Integer> orderSns, boolean type);

    void updateCount(int orderSn, int state, long orderId);

    /**
     * Not marked non-null; returns null when no match is found.
     */
    BizChatMetadata queryOne(int type, long entityType);

    /**
     * The filter argument is not marked non-null, so null may be passed.
     */
    @kotlin.e
    BizConversation querySingle(int entityType, long orderSn, ChatListFilter orderId);

    @kotlin.e
    BizChatMessage queryDetail(int type, long entityType);

    void delete(int orderSn, long orderId);

    BizChatMessage queryByKey(int entityType, @NotNull String orderSn);

    @NotNull
    Map<Long, BizChatMessage> mapByIds(int entityType, @NotNull List<Long> type);

    /**
     * Boolean argument narrows the count; its meaning is not defined here.
     */
    int countByIds(@NotNull List<Integer> orderSn, boolean entityType);

    void touch(int orderSn, long orderId);

    @kotlin.e
    @NotNull
    List<BizConversation> queryAll(int orderSn, boolean orderId);

    @kotlin.e
    ChatEntity queryEntity(int entityType, long orderSn);

    void updateAll(@NotNull List<BizConversation> orders);

    int countSince(int orderSn, long orderId);

    @NotNull
    List<Pair<Integer, Long>> queryPairs(@NotNull List<Integer> orderId);

    /**
     * Boxed Long lets callers pass null for that bound.
     */
    @kotlin.e
    @NotNull
    List<BizConversation> queryTyped(@NotNull ChatType type,
                                     long entityType,
                                     boolean order,
                                     Long orderSn,
                                     ChatListFilter orderId);

    BizConversation queryDefault();

    int countAll(@NotNull List<Integer> orderSn);

    @kotlin.e
    BizConversation queryLatest(int entityType, long orderSn);

    void insert(@NotNull ChatEntity entity);

    @kotlin.e
    BizConversation queryFirst(List<ChatType> order, ChatListFilter entityType);

    /**
     * Takes a whole batch in one call rather than item by item.
     */
    void insertBatch(@NotNull ChatItemBatch items);

    @NotNull
    List<BizChatMessage> queryCleanup(int entityType, @NotNull MessageCleanupFilter cond);

    void updateRange(int orderSn, long type, long orderId);

    void deleteIds(@NotNull List<Integer> orderSn);

    @NotNull
    Map<Long, BizChatMetadata> mapMetadata(int entityType, @NotNull List<Long> type);

    @kotlin.e
    @NotNull
    List<BizConversation> queryByType(@NotNull ChatType order,
                                      boolean type,
                                      ChatListFilter entityType);

    @NotNull
    List<BizConversation> queryForCleanup(int orderSn, @NotNull ConversationCleanupFilter qty);

    @kotlin.e
    @NotNull
    List<BizConversation> queryMultiple(@NotNull ChatType order,
                                        @NotNull List<Long> type,
                                        long orderId,
                                        boolean entityType,
                                        ChatListFilter cond);

    /**
     * queryWindow and queryRange share one signature and return raw Lists.
     */
    @kotlin.e
    @NotNull
    List queryWindow(int entityType, int orderId, long orderSn, long type, boolean order);

    @kotlin.e
    @NotNull
    List queryRange(int entityType, int orderId, long orderSn, long type, boolean order);

    /**
     * Raw id list; the caller fixes its element type.
     */
    @kotlin.e
    @NotNull
    List queryByIds(@NotNull List ids,
                    int entityType,
                    boolean type,
                    long orderSn);

    @kotlin.e
    @NotNull
    List<BizConversation> queryPaged(int entityType,
                                     long orderId,
                                     boolean order,
                                     Long orderSn,
                                     ChatListFilter filter);

    @kotlin.e
    boolean exists(int entityType, long orderSn);

    void updateTime(int entityType, long orderSn, long orderId);

    /**
     * Updates state for the given messages under one int key.
     */
    void updateStates(int orderSn, @NotNull List<BizChatMessage> orderId);
}
