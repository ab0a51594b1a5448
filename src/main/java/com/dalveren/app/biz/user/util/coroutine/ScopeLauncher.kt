/*
 * Launches coroutines in a scope that a supplied factory builds on first use. The three factory
 * classes build the user scopes over the IO dispatcher, over the main dispatcher, or from the
 * shared primary value.
 */
package com.dalveren.app.biz.user.util.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches the user part's coroutines in the scope that its factory builds when first used. */
class ScopeLauncher(factory: () -> CoroutineScope) {
    /**
     * lazy(factory) runs the factory on the first launch only and reuses that scope for every
     * later launch; a launcher that never launches never builds a scope.
     */
    private val scope: CoroutineScope by lazy(factory)

    /**
     * JvmOverloads gives Java callers a launch(block) form that passes the empty context, so the
     * scope's own dispatcher applies.
     */
    @JvmOverloads
    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)
}

/** The scope of the user part's IO work, over the IO dispatcher. */
class IoDispatcherFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = UserCoroutineScopes.INSTANCE.createScope(UserCoroutineScopes.ioDispatcher)
}

/** The scope of the user part's main-thread work, over the main dispatcher. */
class MainDispatcherFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = UserCoroutineScopes.INSTANCE.createScope(UserCoroutineScopes.mainDispatcher)
}

/** The launcher's scope: the IO scope, so the launched work stays off the main thread. */
class ScopeDispatcherFactory : () -> CoroutineScope {
    /**
     * Reading the shared lazy value initializes it on the first call; a value that is not a
     * CoroutineScope throws ClassCastException.
     */
    override fun invoke(): CoroutineScope = UserCoroutineScopes.lazyPrimary.value as CoroutineScope
}
