/*
 * Keeps the started tasks by name in a concurrent map, so a name maps to at most one running task.
 * start installs a module and starts its enabled factories' tasks. restart and stopAll stop tasks
 * and remove their names, which lets the same names start again.
 */
package com.dalveren.luban.module.manager

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Starts the SDK's modules: installs each, then makes and starts the task of each factory whose
 * toggle is on, in priority order. Tasks are kept by name.
 */
object ModuleManager {
    private val tasks = ConcurrentHashMap<String, Task>()

    @JvmStatic
    fun get(name: String): Task? = tasks[name]

    /** The started tasks by name. */
    @JvmStatic
    fun taskMap(): Map<String, Task> = tasks

    @JvmStatic
    fun start(module: LubanModule) {
        try {
            module.install()
            // A non-null taskFactories wins even when the list is empty. Otherwise the single
            // factory is used, or none.
            val factories = module.taskFactories() ?: listOfNotNull(module.taskFactory())
            // Priority runs in ascending order, so priority 1 starts before 5, and ties keep their
            // listed order.
            factories.sortedBy { it.property.priority }.forEach(::startTask)
        } catch (e: Throwable) {
            LLog.e("ModuleManager", e, "start ${module.javaClass.name} failed")
        }
    }

    private fun startTask(factory: TaskFactory) {
        val config = factory.property
        // A disabled factory is skipped, and so is a name already taken. Starting a module twice
        // therefore starts nothing new, and of two factories with the same name only the first
        // counts.
        if (!config.enabled || tasks.containsKey(config.name)) return
        val task = factory.createTask()
        tasks[config.name] = task
        // A task that is not a BaseTask runs synchronously on the caller's thread.
        if (task is BaseTask) task.start() else task.run()
    }

    /** Stops the running task [name] and starts [module] again, so its task takes the config read now. */
    @JvmStatic
    fun restart(name: String, module: LubanModule) {
        // When no task is running under the name, the module is not started again.
        tasks.remove(name)?.stop() ?: return
        start(module)
    }

    /** Stops every started task. */
    @JvmStatic
    fun stopAll() {
        tasks.values.forEach { it.stop() }
        // Clearing the map lets every name start again afterwards.
        tasks.clear()
    }
}
