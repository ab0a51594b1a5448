/*
 * Defines the base for chat use cases that move their work onto a dispatcher chosen at
 * construction.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A chat use case: [execute] runs [onExecute] with the given params on the interactor's
 * dispatcher and returns its result to the calling coroutine.
 */
abstract class BaseInteractor<P : BaseInteractor.Data, R>(private val dispatcher: CoroutineDispatcher) {

    /**
     * withContext suspends the caller until onExecute finishes and rethrows its exception there;
     * cancelling the caller cancels the work too.
     */
    suspend fun execute(params: P): R = withContext(dispatcher) { onExecute(params) }

    protected abstract suspend fun onExecute(params: P): R

    /** The params of one run; the flag is the caller's, the base reads none. */
    open class Data(flag: Boolean)
}
