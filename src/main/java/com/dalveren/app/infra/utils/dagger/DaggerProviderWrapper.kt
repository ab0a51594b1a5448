/*
 * Calls the wrapped Provider once, on the first get(), and returns that cached value afterwards;
 * lazy makes the first call thread-safe.
 */
package com.dalveren.app.infra.utils.dagger

import javax.inject.Provider

/**
 * A provider that resolves the wrapped Dagger provider once, on first get().
 */
class DaggerProviderWrapper<T>(
    private val provider: Provider<out T>,
    val context: Any?,
) : Provider<T>, dagger.Lazy<T> {

    private val value: T by lazy { provider.get() }

    override fun get(): T = value
}
