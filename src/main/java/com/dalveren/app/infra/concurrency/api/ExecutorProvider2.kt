/*
 * Returns the process's executor provider. The first call that finds the holder empty stores the
 * default runtime there, so later calls return it from the holder.
 */
package com.dalveren.app.infra.concurrency.api

import com.dalveren.app.infra.concurrency.impl.DefaultConcurrencyRuntime

/**
 * Entry to the shared executor provider: the one put in [ExecutorProviderHolder], else the
 * default concurrency runtime, which is then kept there.
 */
object ExecutorProvider2 {
    fun getExecutor(): ExecutorProvider {
        val provider = ExecutorProviderHolder.provider
        // A provider already placed in the holder wins, so one set before the first call replaces
        // the default.
        if (provider != null) {
            return provider
        }
        ExecutorProviderHolder.provider = DefaultConcurrencyRuntime
        return DefaultConcurrencyRuntime
    }
}
