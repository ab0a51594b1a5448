package com.dalveren.app.biz.chat.impl.data.typing;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.logging.Logger;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatConfigStore;
import com.dalveren.app.biz.chat.impl.data.store.TypingSettingsStore;
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.biz.chat.impl.network.processors.notification.chatnoti.TypingNotification;
import com.dalveren.app.infra.storage.util.datastore.IntDataStore;
import com.dalveren.app.infra.storage.util.datastore.LongDataStore;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.protocol.action.ChatMsg;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks who is typing in which conversation, with timeouts on the main thread; public entry
 * points synchronize on this instance.
 */
public final class TypingManager implements TypingController {

    @NotNull
    public final ChatInteractor chatInteractor;
    public static final boolean isDisabled = !ApmUtil.isEnabled();

    // key = conversation id
    @NotNull
    public final Map<Long, TypingEntry> typingByConversation;
    // value = chatId(conversation) for the key of userId
    @NotNull
    public final Map<Long, Long> userToConversation;
    // a collection of conversation id that is typing
    @NotNull
    public final Set<Long> typingConversationIds;
    @NotNull
    public final Handler mainHandler;
    @NotNull
    public final Lazy streamingRepoLazy$delegate;
    @NotNull
    public final Lazy settingsLazy$delegate;
    @NotNull
    public final Lazy hideEventBusLazy$delegate;
    @NotNull
    public final Lazy showEventBusLazy$delegate;
    @NotNull
    public final Lazy chatConfigLazy$delegate;

    /**
     * All collaborators are lazy, so the component holders only need to be ready on first use, not
     * at construction.
     */
    public TypingManager(@NotNull ChatInteractor chatInteractor) {
        this.chatInteractor = chatInteractor;
        this.typingByConversation = new LinkedHashMap();
        this.userToConversation = new LinkedHashMap();
        this.typingConversationIds = new LinkedHashSet();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.streamingRepoLazy$delegate = LazyKt.lazy(new ChatStreamingManagerProvider());
        this.settingsLazy$delegate = LazyKt.lazy(new TypingSettingsStoreProvider());
        this.hideEventBusLazy$delegate = LazyKt.lazy(new AppComponentProvider());
        this.showEventBusLazy$delegate = LazyKt.lazy(new Cache2Provider());
        this.chatConfigLazy$delegate = LazyKt.lazy(new ChatConfigStoreProvider());
    }

    @Override
    public synchronized int indexOfTypingMessage(@NotNull List<? extends ChatMessage> messages) {
        // Type 114 marks the local typing placeholder inserted by addTypingMessage.
        if (getTypingMode() == TypingMode.HIDE) return -1;
        try {
            int index = 0;
            for (ChatMessage item : messages) {
                if (item.getType() == 114) {
                    return index;
                }
                index++;
            }
            return -1;
        } catch (Exception ex) {
            Logger.logException(ex);
            return -1;
        }
    }

    @Override
    public synchronized void startTimeTyping(@NotNull ChatMessage message, @NotNull TypingState typingState, boolean notify) {
        // 3200 ms applies only when the stored typing duration is missing.
        long typingInterval = 3200L;
        if (!isTypingActive()) {
            return;
        }

        if (typingState == TypingState.BOT_THINKING) {
            JsonObject chatConfig = (JsonObject) ((ChatConfigStore) this.chatConfigLazy$delegate.getValue()).config.getValue();
            Long timeoutMillis = JsonParseUtil.getLong(chatConfig, "typing_thinking_timeout_milliseconds");
            // Bot thinking uses the remote config timeout, else 6000 ms, and ignores the stored
            // typing duration.
            typingInterval = timeoutMillis != null ? timeoutMillis : 6000L;
        } else {
            LongDataStore typingIntervalCache = (LongDataStore) ((TypingSettingsStore) this.settingsLazy$delegate.getValue()).typingDuration;
            if (typingIntervalCache != null) {
                Long value = typingIntervalCache.get();
                if (value != null) {
                    typingInterval = value;
                }
            }
        }

        TypingNotification request = new TypingNotification(
                message.getBizId(),
                message.getPchatId(),
                message.getFromUserId(),
                typingInterval
        );
        request.state = typingState;
        this.scheduleTyping(request, notify);
    }

    @Override
    public synchronized boolean addTypingConversation(long conversationId) {
        return this.typingConversationIds.add(conversationId);
    }

    @Override
    public synchronized void scheduleTyping(@NotNull TypingNotification typingRequest, boolean show) {
        if (!isTypingActive()) {
            return;
        }

        Long conversationId = typingRequest.getConversationId();
        Long fromUserId = typingRequest.getFromUserId();

        if (conversationId == null || fromUserId == null) {
            return;
        }

        // Clears any earlier entry and its pending timeout for this user or conversation so only
        // one timeout runs per conversation; no hide event is posted.
        this.stopTyping(fromUserId, conversationId, false);
        TypingTimeoutRunnable runnable = new TypingTimeoutRunnable(this, fromUserId, conversationId);
        TypingEntry info = new TypingEntry(typingRequest, runnable);

        // add timeout
        Long duration = typingRequest.getDuration();
        // Without a duration the entry expires after 3000 ms.
        long existDuration = duration != null ? duration : 3000L;
        this.mainHandler.postDelayed(runnable, existDuration);

        // add to typing map
        this.typingByConversation.put(conversationId, info);
        // The user mapping lets lookups fall back by sender when the conversation id does not
        // match.
        this.userToConversation.put(fromUserId, conversationId);
        Logger.debug("start");
        // The show event goes through the cache bus while hide goes through the app component.
        if (show) {
            ((Cache2) this.showEventBusLazy$delegate.getValue()).post(
                    new EventData(new TypingKey(fromUserId, conversationId)), "ON_SHOW_TYPING");
        }
    }

    @Override
    public synchronized void sortMessages(@NotNull List<ChatMessage> items) {
        if (!isTypingActive()) {
            return;
        }

        CollectionsKt.sortWith(items, new TypingMessageSorter());
    }

    @Override
    public void startTypingNow(long bizId, long fromUserId) {
        // The first argument is 0 and bizId is passed second; the timestamp is set below because
        // isTyping measures age from it.
        TypingNotification request = new TypingNotification(0, bizId, fromUserId, 3000L);
        // the time stamp of this operation
        request.timestamp = System.currentTimeMillis();
        scheduleTyping(request, true);
    }

    @NotNull
    @Override
    public TypingMode getTypingMode() {
        int mode = 0;

        IntDataStore breakMode = ((TypingSettingsStore) this.settingsLazy$delegate.getValue()).chatTypingMode;
        if (breakMode != null) {
            Integer val = (Integer) breakMode.get();
            if (val != null) {
                mode = val;
            }
        }

        return TypingMode.Companion.fromValue(mode);
    }

    @Override
    public void addInteractorListener(@NotNull ChatInteractor.Listener listener) {
        chatInteractor.addListener(listener);
    }

    @Override
    public synchronized void hideTyping(long fromUserId, long bizId) {
        if (!isTypingActive()) {
            return;
        }
        Logger.debug("hide2");
        stopTyping(fromUserId, bizId, true);
    }

    @Override
    public void startTypingDelayed(long bizId, long fromUserId) {
        // Runs on the main thread after 5000 ms and is not cancelled by stopTyping.
        mainHandler.postDelayed(() -> {
            startTypingNow(bizId, fromUserId);
        }, 5000);
    }

    @Override
    public synchronized void onMessageReceived(@NotNull ChatMsg chatMsg) {
        if (!isTypingActive()) {
            return;
        }
        UserInfo userInfo = ((ChatComponent2) ChatComponentHolder.chatComponent2).userInfo();
        long currentUserId = userInfo != null ? userInfo.getUserId() : 0L;
        // A message from anyone other than the current user, including one with no sender, ends
        // that sender's typing indicator.
        if (chatMsg.from_userid == null || chatMsg.from_userid != currentUserId) {
            Logger.debug("hide1");
            stopTyping(chatMsg.from_userid != null ? chatMsg.from_userid : -1L, chatMsg.conversation_id, true);
        }
    }

    @Override
    public synchronized String getTypingScenario(ChatItem2 chat, @NotNull ChatParams chatParams) {
        try {
            // A null chat falls through to return null.
            if (chat == null) {
            } else if (!isTyping(chat, chatParams)) {
                return null;
            } else {
                long pchatId = chat.getPChatId();
                long userId = chat.getUserId();

                TypingEntry info = typingByConversation.get(pchatId);
                if (info == null) {
                    Long bizId = userToConversation.get(userId);
                    info = bizId != null ? typingByConversation.get(bizId) : null;
                    if (info == null) {
                        return null;
                    }
                }

                // Any state other than user typing or bot thinking is reported as streaming.
                return info.notification.state == TypingState.USER_TYPE ? "seller" : info.notification.state == TypingState.BOT_THINKING ? "chatbot_thinking" : "chatbot_streaming";
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return null;
    }

    @Override
    public synchronized boolean isTyping(ChatItem2 chat, @NotNull ChatParams chatParams) {
        if (chat == null) {
            return false;
        }

        try {
            if (!isTypingEnabled() || chatParams.shouldHideTyping()) {
                return false;
            }

            long chatId = chat.getPChatId();
            long userId = chat.getUserId();

            TypingEntry typingItem = typingByConversation.get(chatId);
            if (typingItem == null) {
                Long bizId = userToConversation.get(userId);
                typingItem = bizId != null ? typingByConversation.get(bizId) : null;
                if (typingItem == null) {
                    return false;
                }
            }

            long nowTime = System.currentTimeMillis();
            Long duration = typingItem.notification.getDuration();
            long maxGap = duration != null ? duration : 3000L;
            // Typing counts only while the notification is younger than its duration, even if the
            // timeout has not yet removed it.
            return (nowTime - typingItem.notification.timestamp) <= maxGap;
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        return false;
    }

    @Override
    public synchronized void addTypingMessage(long chatId, @NotNull List<ChatMessage> dataList) {
        // Uses the chat box mode only, unlike isTypingActive which also accepts the list mode.
        if (getTypingMode() == TypingMode.HIDE) {
            return;
        }
        long bizId = -1;
        // The last message's pchat id is used as the conversation id; -1 when the list is empty.
        ChatMessage last = CollectionsKt.lastOrNull(dataList);
        if (last != null) {
            bizId = last.getPchatId();
        }
        if (!shouldShowTyping(chatId, bizId, dataList)) {
            return;
        }
        // add typing indicator
        long toUserId = ((ChatComponent2) ChatComponentHolder.chatComponent2).userInfo().getUserId();
        ChatMessage message = new ChatMessage();
        message.setType(114);
        message.setGeneratedId("user_typing");
        message.setRemote(true);
        // The placeholder appears to come from the other party, whose id is passed as chatId.
        message.setFromUserId(chatId);
        message.setToUserId(toUserId);
        message.setTime((int) (System.currentTimeMillis() / 1000));
        message.setPchatId(bizId);
        // Inserted at index 0, so the list must be ordered with the newest item first.
        dataList.add(0, message);
    }

    public final TypingEntry findTypingEntry(long userId, long conversationId) {
        TypingEntry entry = this.typingByConversation.get(Long.valueOf(conversationId));
        if (entry == null) {
            Long mappedConversationId = this.userToConversation.get(Long.valueOf(userId));
            // Falls back to the user's mapped conversation, using -1 as a key that is never
            // stored.
            entry = this.typingByConversation.get(Long.valueOf(mappedConversationId != null ? mappedConversationId.longValue() : -1L));
        }
        return entry;
    }

    public final boolean isTypingEnabled() {
        int mode = 0;

        IntDataStore listMode = ((TypingSettingsStore) this.settingsLazy$delegate.getValue()).chatListTypingMode;
        if (listMode != null) {
            Integer val = (Integer) listMode.get();
            if (val != null) {
                mode = val;
            }
        }

        return TypingMode.Companion.fromValue(mode) != TypingMode.HIDE;
    }

    public final boolean isTypingActive() {
        // Typing handling stays on if either the list mode or the chat box mode is not HIDE.
        return isTypingEnabled() || getTypingMode() != TypingMode.HIDE;
    }

    public final void stopTyping(long fromUserId, long conversationId, boolean notify) {
        // remove the map
        TypingEntry info = this.typingByConversation.get(Long.valueOf(conversationId));
        if (info == null) {
            Long bizId = this.userToConversation.get(Long.valueOf(fromUserId));
            info = this.typingByConversation.get(Long.valueOf(bizId != null ? bizId.longValue() : -1L));
        }

        if (info != null) {
            this.mainHandler.removeCallbacks(info.timeoutRunnable);
            Logger.debug("remove");
        }

        // Removes by the given ids even when the entry was found through the user mapping, so that
        // entry can stay under its own conversation id.
        this.userToConversation.remove(Long.valueOf(fromUserId));
        this.typingByConversation.remove(Long.valueOf(conversationId));
        // Reentrant; callers already hold this lock.
        synchronized (this) {
            this.typingConversationIds.remove(conversationId);
        }
        if (notify) {
            AppComponent component = ((AppComponent) this.hideEventBusLazy$delegate.getValue());
            component.post(new EventData(new TypingKey(fromUserId, conversationId)), "ON_HIDE_TYPING");
        }
    }

    public final boolean shouldShowTyping(long sellerId,
                                          long conversationId,
                                          List<? extends ChatMessage> messages) {
        TypingEntry info = this.typingByConversation.get(Long.valueOf(conversationId));
        if (info == null) {
            Long mappedConversationId = this.userToConversation.get(Long.valueOf(sellerId));
            info = mappedConversationId != null ? this.typingByConversation.get(mappedConversationId) : null;
            if (info == null) {
                return false;
            }
        }

        long currentTime = System.currentTimeMillis();
        Long duration = info.notification.getDuration();
        long intervalTime = duration != null ? duration : 3000L;
        boolean isWithinInterval = (currentTime - info.notification.timestamp) <= intervalTime;

        if (!isWithinInterval) return false;
        // Bot thinking never gets a placeholder message.
        if (info.notification.state == TypingState.BOT_THINKING) return false;
        if (indexOfTypingMessage(messages) >= 0) return false;


        boolean isAlreadyShown;
        Iterable messageIterable = messages;
        boolean found = false;
        if (!(messageIterable instanceof Collection) || !((Collection) messageIterable).isEmpty()) {
            Iterator iterator = messageIterable.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object element = iterator.next();
                ChatMessage chatMessage = (ChatMessage) element;
                // Type 110 in the list also suppresses the placeholder.
                if (chatMessage.getType() == 110) {
                    found = true;
                    break;
                }
            }
        }
        isAlreadyShown = found;
        if (isAlreadyShown) return false;


        long sender = sellerId;
        ChatStreamingManager chatStreamingManager = (ChatStreamingManager) this.streamingRepoLazy$delegate.getValue();
        // A conversation whose first streaming item is still streaming shows the stream instead of
        // a typing placeholder.
        ChatStreamingData first = chatStreamingManager.getStreamingQueue(conversationId).getFirst();

        boolean isStreaming = ((first != null) ? first.isStreaming() : false);
        if (isStreaming) return false;

        return true;
    }

    @Override
    public synchronized JsonObject buildTypingAttributes(ChatItem2 chatItem, @NotNull ChatParams params) {
        if (chatItem == null) {
            return null;
        } else if (!isTyping(chatItem, params)) {
            return null;
        } else {
            try {
                JsonObject attributesJson = new JsonObject();
                attributesJson.addProperty("unread_count", chatItem.getUnreadCount());
                attributesJson.addProperty("is_avatar_live", chatItem.getLivestreamSessionId() != null);
                attributesJson.addProperty("is_read", chatItem.getUnreadCount() == 0);
                attributesJson.addProperty("streamer_id", chatItem.getUserId());
                attributesJson.addProperty("business_id", chatItem.getBizId());
                attributesJson.addProperty("conversation_id", chatItem.getPChatId());
                attributesJson.addProperty("convo_userid", chatItem.getUserId());
                attributesJson.addProperty("shopid", chatItem.getShopId());

                TypingEntry typingItem = findTypingEntry(chatItem.getUserId(), chatItem.getPChatId());
                if (typingItem != null) {
                    // Set from any tracked entry, even one the timeout has not yet cleared.
                    attributesJson.addProperty("is_typing_now", Boolean.TRUE);
                    TypingState typingState = typingItem.notification.state;
                    String scenario = typingState == TypingState.USER_TYPE ? "seller"
                            : (typingState == TypingState.BOT_THINKING ? "chatbot_thinking" : "chatbot_streaming");
                    attributesJson.addProperty("biz_scenario", scenario);
                }
                return attributesJson;
            } catch (Exception e) {
                Logger.logException(e);
            }
            return null;
        }
    }
}
