// Stands for the live plugin's thread pools (not in the tree): one worker pool runs the tasks.
package com.dalveren.live.livewrapper.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LiveThreads {
    private val pool: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun executor(name: String): ExecutorService = pool

    @JvmStatic
    fun execute(task: Runnable, name: String) {
        pool.execute(task)
    }

    @JvmStatic
    fun executeLowPriority(task: Runnable, name: String) {
        pool.execute(task)
    }
}
