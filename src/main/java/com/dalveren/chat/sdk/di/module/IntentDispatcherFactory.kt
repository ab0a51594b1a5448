package com.dalveren.chat.sdk.di.module

import com.dalveren.chat.sdk.domain.intent.IntentDispatcher
import com.dalveren.chat.sdk.domain.intent.IntentDispatcherProvider
import dagger.internal.Preconditions
import dagger.internal.d

class IntentDispatcherFactory(@JvmField val module: ChatModule) : d<Any> {
    override fun get(): Any {
        val host = module.host
        // The host's own dispatcher takes priority; otherwise a default one is built on each get()
        // call.
        val result: IntentDispatcher = if (host is IntentDispatcherProvider) {
            host.provideIntentDispatcher()
        } else {
            DefaultIntentDispatcher()
        }
        // Checks that the result is not null before handing it to Dagger.
        Preconditions.c(result)
        return result
    }
}
