/*
 * A lazy supplier of the chat config store from the chat component.
 */
package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the chat config store from the chat component when first needed.
 */
public final class ChatConfigStoreProvider implements Function0 {
    @Override
    public final Object invoke() {
        // The holder's static field is read at each call, so the store comes from whichever
        // component is set at that moment.
        return ((ChatComponent2) ChatComponentHolder.chatComponent2).chatConfigStore();
    }
}
