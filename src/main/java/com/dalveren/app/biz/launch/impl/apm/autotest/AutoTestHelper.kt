/*
 * Looks the controller up on each call; when none is registered, the comparison with true gives
 * false.
 */
package com.dalveren.app.biz.launch.impl.apm.autotest

import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.autotest.AutoTestController

/**
 * Whether an automated launch test is running, as the launch part's auto test controller says;
 * false when none is registered.
 */
object AutoTestHelper {
    fun isAutoTesting(): Boolean =
        LaunchApiLocator.locate(AutoTestController::class.java)?.isAutoTestRunning == true
}
