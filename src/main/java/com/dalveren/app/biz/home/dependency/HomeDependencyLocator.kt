package com.dalveren.app.biz.home.dependency

import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.task.IShopeeTaskService

/** Finds the services of other parts that the home part depends on. */
object HomeDependencyLocator {
    /** The launch task service, null while the launch part gives none. */
    @JvmStatic
    fun taskService(): IShopeeTaskService? = LaunchApiLocator.get(IShopeeTaskService::class.java)
}
