/*
 * Asks LaunchApiLocator for launch-part services on every call instead of keeping references, so a
 * service the launch part lacks shows up as null or as a skipped call.
 */
package com.dalveren.app.biz.home.dependency

import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.monitor.LaunchMonitor
import com.dalveren.app.biz.launch.api.task.IShopeeTaskService

/** Finds the services of other parts that the home part depends on. */
object HomeDependencyLocator {
    /** The launch task service, null while the launch part gives none. */
    @JvmStatic
    fun taskService(): IShopeeTaskService? = LaunchApiLocator.get(IShopeeTaskService::class.java)

    /** The home part's dependencies: this locator. */
    @JvmStatic
    fun getDependency(): HomeDependencyLocator = this

    /** Tells the launch monitor, when the launch part gives one, that the launch is done ([type]: how). */
    fun notifyLaunchCompleted(type: Int) {
        // Without a monitor the call does nothing.
        LaunchApiLocator.get(LaunchMonitor::class.java)?.notifyLaunchCompleted(type)
    }
}
