/*
 * StackLensTaskFactory shows the pattern: createTask wraps property in a BaseTask subclass.
 */
package com.dalveren.luban.module.task

/** Makes a module's task from its [property]; [onStop] runs when the module manager stops it. */
interface TaskFactory {
    val property: TaskConfig

    fun createTask(): Task

    fun onStop()
}
