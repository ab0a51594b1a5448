/*
 * Synchronous event bus: post calls every listener on the caller's thread, in the order they were
 * added.
 */
package com.dalveren.sdk.modules.chat.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat SDK's events (a name and its data) and the listeners the chat plugins add for them. */
public final class ChatEvents {

    /** Hears each chat event. */
    public interface Listener {
        void onChatEvent(String name, Object data);
    }

    /**
     * Copy-on-write, so listeners can be added or removed during a post, which keeps iterating the
     * list as it was when it began.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** Tells every listener, in the order they were added. */
    public void post(String name, Object data) {
        for (Listener listener : listeners) {
            // If a listener throws, the loop stops and the exception reaches the poster, so later
            // listeners miss that event.
            listener.onChatEvent(name, data);
        }
    }
}
