/*
 * Keeps a thread-safe listener list that ChatDataInteractor reads directly to notify.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat data interactor's listener registry: listeners added here are told when the chat
 * data they show has changed.
 */
public class ChatInteractor {

    public interface Listener {
        void onChatDataChanged();
    }

    /**
     * Copy-on-write: notifying iterates a snapshot, so a listener may add or remove listeners
     * mid-notification; adding the same listener twice notifies it twice.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
