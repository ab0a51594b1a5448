package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.android.pluginchat.deferredsync.DeferredSyncCallback;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for deferred sync; both the trigger and the retry start one sync over the chat list,
 * message and unread events.
 */
public final class DeferredSyncHandler implements DeferredSyncCallback {

    @NotNull
    public static final DeferredSyncHandler INSTANCE = new DeferredSyncHandler();

    /**
     * Fetches the sync manager from the component holder on each call, so the component must
     * already be set when the callback fires.
     */
    @Override
    public void onSyncTriggered() {
        ChatSyncManager syncManager = ((ChatComponent2) ChatComponentHolder.component).getSyncManager();
        syncManager.startSync(ChatPresenter.EVENTS.CHAT_LIST.key, ChatPresenter.EVENTS.MESSAGE.key, ChatPresenter.EVENTS.UNREAD.key);
    }

    /**
     * The retry has the same body as the first trigger, so a retried sync asks for the same three
     * event keys.
     */
    @Override
    public void onSyncRetried() {
        ChatSyncManager syncManager = ((ChatComponent2) ChatComponentHolder.component).getSyncManager();
        syncManager.startSync(ChatPresenter.EVENTS.CHAT_LIST.key, ChatPresenter.EVENTS.MESSAGE.key, ChatPresenter.EVENTS.UNREAD.key);
    }
}
