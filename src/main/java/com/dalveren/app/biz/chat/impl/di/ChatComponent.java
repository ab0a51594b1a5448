/*
 * Accessor contract for the chat feature's buses, the app component and the DRE native data
 * factory; callers cast ChatComponentHolder.chatComponent to it.
 */
package com.dalveren.app.biz.chat.impl.di;

import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.Cache2;

/**
 * The chat part's event buses: the UI bus that streaming updates are posted on, the network bus
 * that typing hide events go through and the UI bus that typing show events go through.
 */
public interface ChatComponent {

    Cache2 eventBus();

    AppComponent appComponent();

    Cache2 cache2();

    /** Builds the native data content of the DRE components of markdown replies. */
    com.dalveren.app.biz.chat.impl.dre.container.DreNativeDataFactory dreNativeDataFactory();
}
