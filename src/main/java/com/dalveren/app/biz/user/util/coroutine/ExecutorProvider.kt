package com.dalveren.app.biz.user.util.coroutine

import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.core.servicerouter.ServiceRouter
import java.util.concurrent.ExecutorService

/** The user part's executors: taken from the app's task schedule service, when one is registered. */
object ExecutorProvider {
    /** An executor of the given queue under the given name; null while no schedule service is registered. */
    fun createExecutor(type: ScheduleType, name: String): ExecutorService? =
        ServiceRouter.getService(TaskScheduleService::class.java)?.acquireExecutorService(type, name)
}
