/*
 * Declares the always-enabled STACK_LENS task. Its only job is a one-off report, on the RUNTIME
 * channel, of the files left over in the cache folder, so onStop has nothing to undo.
 */
package com.dalveren.luban.module.stacklens.business

import com.dalveren.luban.api.stacklens.StackLensModuleApi
import com.dalveren.luban.common.reporter.ReportChannel
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.AppCoroutineScope
import com.dalveren.luban.threads.CoroutineDispatchers
import kotlinx.coroutines.launch

/**
 * The StackLens module's task: when the monitors start it reports the dumps an earlier session
 * left in the module's cache folder. Tracing itself starts when the app asks for it
 * (LuBanSDK.startStackLens).
 */
class StackLensTaskFactory : TaskFactory {
    override val property: TaskConfig = TaskConfig(name = "STACK_LENS", monitor = Unit, enabled = true)

    override fun createTask(): Task = StackLensTask(property)

    override fun onStop() {}

    private class StackLensTask(config: TaskConfig) : BaseTask(config) {
        override fun run() {
            // When no StackLensModuleApi is registered, the task returns at once and nothing is
            // reported.
            val module = SpearLookup.get(StackLensModuleApi::class.java) ?: return
            AppCoroutineScope.launch(CoroutineDispatchers.background) {
                // reportExistsData is a suspend call, so it runs in the app scope on the IO
                // dispatcher and run returns right away. A failure stays inside the supervisor
                // scope.
                module.reportExistsData(ReportChannel.RUNTIME.value)
            }
        }
    }
}
