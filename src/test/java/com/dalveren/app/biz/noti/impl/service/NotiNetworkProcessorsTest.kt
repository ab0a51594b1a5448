/*
 * Checks that the launch framework's main-thread init task fills the network ProcessorManager
 * singleton with the notification part's processors. Each processor is looked up by its own
 * COMMAND constant, so a processor registered under another key, or in the other map, fails the
 * test.
 */
package com.dalveren.app.biz.noti.impl.service

import com.beetalklib.network.app.support.ProcessorManager
import com.dalveren.app.application.launch.framework.LaunchFramework
import com.dalveren.app.biz.noti.impl.network.processors.noti.NotiRequestProcessor
import com.dalveren.app.biz.noti.impl.notification.NotificationProcessor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The part's long-connection processors, added to the network registry by the start. */
@RunWith(RobolectricTestRunner::class)
class NotiNetworkProcessorsTest {

    @Test
    fun theLaunchRegistersTheNotiProcessorsUnderTheirCommands() {
        val manager = ProcessorManager.getInstance()
        // Both registries are emptied first, so the asserts can only pass on entries the task adds
        // itself, not on entries left by an earlier test.
        manager.commandProcessors.clear()
        manager.subCommandProcessors.clear()

        // The task is picked by name and run directly, without running the rest of the launch.
        LaunchFramework.instance.tasks.single { it.name == "MainThreadInitTask" }.task.onDoTask()

        assertTrue(manager.commandProcessors.get(NotificationProcessor.COMMAND) is NotificationProcessor)
        assertTrue(manager.subCommandProcessors.get(NotiRequestProcessor.COMMAND) is NotiRequestProcessor)
    }
}
