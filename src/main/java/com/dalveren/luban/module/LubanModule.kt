/*
 * ModuleManager calls install first and then uses taskFactories, falling back to taskFactory when
 * that returns null.
 */
package com.dalveren.luban.module

import com.dalveren.luban.module.task.TaskFactory

/** A monitor module: installed once, then its task (or tasks) made by the module manager. */
interface LubanModule {
    fun install()

    fun taskFactory(): TaskFactory?

    fun taskFactories(): List<TaskFactory>?
}
