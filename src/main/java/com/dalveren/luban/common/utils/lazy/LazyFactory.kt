/*
 * Both factories return the same thing: a SYNCHRONIZED lazy, whose initializer runs at most once
 * even when threads race on the first read. lazy is an alias of create.
 */
package com.dalveren.luban.common.utils.lazy

/** Makes the SDK's lazy values: thread-safe, computed on first read. */
object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = create(initializer)
}
