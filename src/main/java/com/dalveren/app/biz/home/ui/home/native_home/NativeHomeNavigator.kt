/*
 * Both entry points hand the task straight to RxJava's IO scheduler, and runOnWorkThread does not
 * use its name.
 */
package com.dalveren.app.biz.home.ui.home.native_home

import io.reactivex.schedulers.Schedulers

/** Runs the home page's background work off the UI thread. */
object NativeHomeNavigator {
    /** Runs [task] on the IO pool, so that it does not hold up the caller (such as a click). */
    fun execute(task: () -> Unit) {
        // Fire-and-forget: the returned Disposable is dropped, so the task cannot be cancelled
        // from here.
        Schedulers.io().scheduleDirect { task() }
    }

    /** Runs [task], named [name] for the reader, on the IO pool off the UI thread. */
    fun runOnWorkThread(name: String, task: () -> Unit) = execute(task)
}
