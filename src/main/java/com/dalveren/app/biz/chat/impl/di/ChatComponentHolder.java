/*
 * Static slots that init fills with one ChatComponentImpl under all three names; before init they
 * are null, and casting null succeeds, so early use fails only when a method is called on the
 * result.
 */
package com.dalveren.app.biz.chat.impl.di;

/**
 * Holds the chat component the application creates; callers read it under the name of the
 * contract they need (component, chatComponent, chatComponent2) and cast it to that contract.
 */
public final class ChatComponentHolder {

    public static Object component;
    public static Object chatComponent;
    public static Object chatComponent2;

    private ChatComponentHolder() {
    }

    public static void init(ChatComponentImpl chatComponentImpl) {
        component = chatComponentImpl;
        chatComponent = chatComponentImpl;
        chatComponent2 = chatComponentImpl;
    }
}
