/*
 * Both entry points run execute2 then onEvent; execute does it on the calling thread, while
 * executeAsync queues execute2 on a single background thread shared by all interactors and posts
 * onEvent to the main looper, so async runs across every interactor happen one at a time in
 * submission order.
 */
package com.dalveren.app.commonbiz.baseui.domain.interactor.base

import android.os.Handler
import android.os.Looper
import com.dalveren.app.infra.utils.AppComponent
import java.util.concurrent.Executors

/**
 * A use case on the app component: [execute] runs [execute2] for a request on the caller's thread and
 * hands its result to [onEvent]; [executeAsync] does the same on the interactors' background thread and
 * hands the result on on the main thread. A subclass that produces no result implements [onExecute].
 */
abstract class BaseInteractor(protected val appComponent: AppComponent) {

    /** One run's request: its event key, the prefix of the run's name, a flag, and whether one run per key is allowed. */
    open class Request(
        val key: String,
        val runTypeNamePrefix: String,
        val flag: Int,
        val allowSameEventKeyExecuteOnce: Boolean
    )

    open class Data(key: String, runTypeNamePrefix: String, flag: Int, allowSameEventKeyExecuteOnce: Boolean) :
        Request(key, runTypeNamePrefix, flag, allowSameEventKeyExecuteOnce)

    fun execute(request: Request) {
        onEvent(execute2(request))
    }

    fun executeAsync(request: Request) {
        executor.execute {
            val result = execute2(request)
            mainHandler.post { onEvent(result) }
        }
    }

    protected open fun execute2(request: Request): Any? {
        // The default path casts the request to Data, so a plain Request reaching it throws
        // ClassCastException instead of running; it always returns null, so onEvent then receives
        // null.
        onExecute(request as Data)
        return null
    }

    protected open fun onExecute(params: Data) {
    }

    open fun onEvent(event: Any?) {
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
