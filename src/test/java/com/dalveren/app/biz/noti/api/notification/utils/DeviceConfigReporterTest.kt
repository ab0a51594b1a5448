/*
 * Installs a capturing SpLogger, then sets the seller toggle off and the ringtone update time to
 * zero through the noti component. It runs NotiDeviceConfigReportTask from the launch task list
 * and looks for the exact line among those captured. The after hook unsets the logger so no later
 * test writes into this list.
 */
package com.dalveren.app.biz.noti.api.notification.utils

import com.dalveren.app.application.launch.framework.LaunchFramework
import com.dalveren.app.biz.noti.api.service.NotiComponentServiceProvider
import com.dalveren.app.splogger.api.SpLogger
import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.noti.api.data.NotiUserType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's device config report: one log line of the user's notification settings and the device's state. */
@RunWith(RobolectricTestRunner::class)
class DeviceConfigReporterTest {

    @After
    fun dropLogger() {
        SpLoggerProvider.set(null)
    }

    @Test
    fun theLaunchTaskLogsTheSettingsAndTheRingtoneUpdateTime() {
        // A copy-on-write list, because the launch's own run of the task may add a line from
        // another thread while the test reads it.
        val lines = java.util.concurrent.CopyOnWriteArrayList<String>()
        SpLoggerProvider.set(object : SpLogger {
            override fun log(message: String, extra: Any?) {
                lines.add(message)
            }

            override fun logInfo(message: String, extra: Any?) {}

            override fun logNonFatal(throwable: Throwable) {}
        })
        val component = NotiComponentServiceProvider.getNotiBizComponent()
        component.getNotiSettings().setToggle(NotiUserType.Seller, false)
        // A zero update time is what the line reports as "not set".
        component.getRingtoneStore().lastUpdateTime = 0

        // Only sellerToggle and lastUpdateRingtoneList follow from the setup above; the other
        // fields are what the Robolectric device and a signed-out session give.
        LaunchFramework.instance.tasks.single { it.name == "NotiDeviceConfigReportTask" }.task.onDoTask()

        // The start runs the same task on its own pool, so its line may come too.
        assertTrue(
            lines.toString(),
            lines.contains(
                "[Chat][Noti] DeviceConfig: buyerToggle=true | sellerToggle=false | useSettingsV2=false | " +
                    "useStorageV2=false | deviceNotificationEnable=true | playServiceStatus=false | isHuaWei=false | " +
                    "isHMSAvailable=false | isLoggedIn=false | isSeller=false | lastUpdateRingtoneList=not set",
            ),
        )
    }
}
