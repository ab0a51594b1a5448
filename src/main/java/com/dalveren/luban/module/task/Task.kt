/*
 * Extends Runnable so executors can run it, and carries its TaskConfig settings.
 */
package com.dalveren.luban.module.task

/** A monitor task: [run] starts its work; [stop] ends it. */
interface Task : Runnable {
    val property: TaskConfig

    fun stop()
}
