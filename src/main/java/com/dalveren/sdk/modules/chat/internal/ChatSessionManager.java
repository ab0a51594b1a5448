/*
 * Maps each screen context to its session: startSession creates one and endSession removes it and
 * notifies its listeners. All access to the map is synchronized on the manager.
 */
package com.dalveren.sdk.modules.chat.internal;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The open chat sessions by the screen (context) that shows them; the chat room starts a session
 * for its screen and ends it when the screen finishes.
 */
public class ChatSessionManager {
    /**
     * Weak keys: once a context is referenced nowhere else, its entry disappears without any
     * onFinish, if endSession was never called.
     */
    private final Map<Context, ChatSession> sessions = new WeakHashMap<>();

    /** The session shown by {@code context}, or null when it shows none. */
    public synchronized ChatSession getSession(Context context) {
        return sessions.get(context);
    }

    /**
     * Replaces any session already stored for the context, without notifying the old session's
     * listeners.
     */
    public synchronized ChatSession startSession(Context context) {
        ChatSession session = new ChatSession();
        sessions.put(context, session);
        return session;
    }

    /** Ends the session of {@code context}; its views hear onFinish. */
    public void endSession(Context context) {
        ChatSession session;
        // Only the removal holds the lock, so listeners run without it and may call back into the
        // manager. A second endSession finds nothing and does nothing.
        synchronized (this) {
            session = sessions.remove(context);
        }
        if (session != null) {
            for (ChatSession.LifecycleListener listener : session.listeners) {
                listener.onFinish();
            }
        }
    }
}
