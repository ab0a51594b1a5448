package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.infra.storage.util.datastore.DataStoreItem;

import kotlin.jvm.functions.Function0;

/**
 * Reads the chat feature flag from the data store; a missing value or any throwable yields false.
 */
public final class DataStoreFlagReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        // Stays null if the lookup throws, which the return below turns into false.
        Boolean enabled = null;
        try {
            DataStoreItem flagValue = ((ChatComponent2) ChatComponentHolder.component).getDataStoreComponent().chatFeatureFlag;
            enabled = flagValue != null ? (Boolean) flagValue.get() : null;
            if (enabled == null) {
                enabled = Boolean.FALSE;
            }
        } catch (Throwable throwable) {
            // The failure is reported and the method goes on to return false.
            ErrorReporter.report(throwable, throwable);
        }
        return enabled != null ? enabled.booleanValue() : false;
    }
}
