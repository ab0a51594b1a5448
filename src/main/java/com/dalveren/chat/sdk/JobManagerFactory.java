package com.dalveren.chat.sdk;

import android.content.Context;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.dalveren.chat.sdk.config.JobInjector;
import com.dalveren.chat.sdk.config.JobLogger;
import com.dalveren.chat.sdk.di.ChatDiComponent;
import com.dalveren.chat.sdk.di.SdkInjector;

import kotlin.jvm.functions.Function0;

/**
 * Lazy provider of the job manager used by the SDK.
 */
public final class JobManagerFactory implements Function0 {
    // Builds the SDK's job manager, or returns null while no context has been set.
    @Override
    public final Object invoke() {
        // Read when the factory is invoked, not when it is created, so it must be invoked after
        // appContext is set or it returns null.
        Context context = ChatSdk.appContext;
        JobManager manager;
        if (context == null) {
            manager = null;
        } else {
            // Queue id "chat_sdk" keeps these jobs apart from other job queues. The network util
            // comes from the SDK component, so the injector must already be set up.
            Configuration configuration = new Configuration.Builder(context)
                    .id("chat_sdk")
                    .injector(new JobInjector())
                    .loadFactor(2)
                    .customLogger(new JobLogger())
                    .networkUtil(((ChatDiComponent) SdkInjector.Companion.getInstance().component).networkUtil())
                    .build();
            manager = new JobManager(context, configuration);
        }

        return manager;
    }
}
