/*
 * Base type for an API wrapper; a subclass returns its backing module through the internal api().
 */
package com.dalveren.luban.api

/** An SDK API backed by a module of type [T]: [api] gives the deployed module or its no-op. */
abstract class Api<T> {
    internal abstract fun api(): T
}
