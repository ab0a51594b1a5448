/*
 * Holds one room's state: lifecycle listeners to notify, a string-keyed state map and replaceable
 * session data.
 */
package com.dalveren.sdk.modules.chat.internal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One open chat room: its data, the state its message views keep per message id, and the views that
 * follow its lifecycle.
 */
public class ChatSession {

    /** Follows the lifecycle of the chat room a message view is shown in. */
    public interface LifecycleListener {
        void onFinish();

        void onActivityResume();

        void onActivityPause();
    }

    /**
     * Copy-on-write, so a listener can remove itself while endSession is iterating.
     */
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * ConcurrentHashMap takes no null keys or values, so a state that is gone must be removed
     * rather than stored as null.
     */
    public final Map<String, Object> states = new ConcurrentHashMap<>();
    public ChatSessionData sessionData = new ChatSessionData();
}
