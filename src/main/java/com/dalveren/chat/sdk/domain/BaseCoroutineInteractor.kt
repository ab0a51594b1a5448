package com.dalveren.chat.sdk.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class BaseCoroutineInteractor<in In : BaseCoroutineInteractor.Params, Out>(
    private val dispatcher: CoroutineDispatcher,
) {
    open class Params(val serial: Boolean = true)

    /**
     * One mutex per interactor instance, so serial calls are ordered only within this instance.
     */
    private val mutex by lazy { Mutex() }

    /**
     * Exceptions, including cancellation, come back as a failed Result rather than being thrown to
     * the caller.
     */
    suspend fun execute(input: In): Result<Out> = try {
        withContext(dispatcher) {
            // Serial requests run one at a time behind the mutex
            if (!input.serial) {
                // Non-serial input skips the lock and may run at the same time as serial calls.
                Result.success(doExecute(input))
            } else {
                mutex.withLock {
                    Result.success(doExecute(input))
                }
            }
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    abstract suspend fun doExecute(input: In): Out
}
