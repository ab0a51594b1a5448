/*
 * Runs PerformanceInitTask, picked by name from the launch framework's task list, inside a CCMS
 * config served by withCcmsModules. It then checks the attribution SDK's started flag, the
 * helper's init flag and the values kept in the APM config store. The after hook clears the CCMS
 * client URL and config manager so the next test builds them afresh.
 */
package com.dalveren.app.biz.launch.impl.util

import com.appsflyer.internal.AFz1aSDK
import com.dalveren.app.application.launch.framework.LaunchFramework
import com.dalveren.app.withCcmsModules
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.ccms.CcmsClient
import com.ixtefen.reactpush.usage.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start's performance init: the attribution SDK starts and the performance config is kept for the next launch. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class PerformanceInitTaskTest {

    @After
    fun restore() {
        CcmsClient.serverUrl = null
        CcmsConfigManager.instance = null
    }

    @Test
    fun theLaunchTaskStartsTheSdkAndCopiesTheChangedPerformanceConfig() {
        val store = ApmConfigStore.getInstance(RuntimeEnvironment.getApplication())
        // norn_config is stored with the same value the CCMS module carries, so the copy must
        // leave it as it was. shp_perf, absent before, must be written from the module.
        store.putString("norn_config", "{\"a\":1}")
        withCcmsModules(
            """[{"id":1,"name":"shopee_performance-android","version":1,"values":""" +
                """{"shp_perf":"{\"na_prefetch\":true}","norn_config":"{\"a\":1}"}}]""",
        ) {
            // single fails if the list has no task of that name or more than one.
            LaunchFramework.instance.tasks.single { it.name == "PerformanceInitTask" }.task.onDoTask()
        }

        assertTrue(AFz1aSDK.INSTANCE.started)
        assertTrue(PerformanceInitHelper.sdkInitialized)
        // The stored shp_perf is the inner JSON string from the module's values, with its escaping
        // removed.
        assertEquals("{\"na_prefetch\":true}", store.getString("shp_perf", ""))
        assertEquals("{\"a\":1}", store.getString("norn_config", ""))
    }
}
