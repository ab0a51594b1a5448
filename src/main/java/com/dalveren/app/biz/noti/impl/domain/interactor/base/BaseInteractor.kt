package com.dalveren.app.biz.noti.impl.domain.interactor.base

import com.dalveren.app.biz.noti.api.notification.utils.NotiScopes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A notification use case: [execute] runs [onExecute] with the given params on the interactor's
 * dispatcher, off the caller's thread, in a notification scope (a run that throws is reported as
 * non-fatal), and returns the job that runs it.
 */
abstract class BaseInteractor<P : BaseInteractor.InteractorParams, R>(dispatcher: CoroutineDispatcher) {

    private val scope = NotiScopes.createScope(dispatcher)

    fun execute(params: P): Job = scope.launch { onExecute(params) }

    protected abstract suspend fun onExecute(params: P): R

    /** The params of one run; the flag is the caller's, the base reads none. */
    open class InteractorParams(flag: Boolean = false)
}
