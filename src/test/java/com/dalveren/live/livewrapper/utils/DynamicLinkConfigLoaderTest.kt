/*
 * Tests that DynamicLinkConfigLoader reads qcViolation from the remote feature string
 * live_streaming_dynamic_config_link each time a loader is built. When the string is blank,
 * malformed JSON or the JSON null, the loader falls back to a fixed default path. The config
 * helper swaps in an ABTestingConfigManager over a proxy RemoteConfigController whose
 * getFeatureString answers only that key.
 */
package com.dalveren.live.livewrapper.utils

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.app.remoteconfig.util.RemoteConfigController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DynamicLinkConfigLoaderTest {

    /**
     * Every other method, and getFeatureString for any other key, answers null.
     */
    private fun config(value: String?) {
        ABTestingConfigManager.instance = ABTestingConfigManager(
            Proxy.newProxyInstance(
                RemoteConfigController::class.java.classLoader, arrayOf(RemoteConfigController::class.java)
            ) { _, method, args ->
                if (method.name == "getFeatureString" && args[0] == "live_streaming_dynamic_config_link") value else null
            } as RemoteConfigController
        )
    }

    @After
    fun clear() {
        // Clearing the singleton keeps the stub from reaching other tests.
        ABTestingConfigManager.instance = null
    }

    @Test
    fun theRemoteLinkIsReadEachCallAndAMissingOrBadOneGivesTheDefault() {
        val default = "creator-center/violation/overview?prePage=livestreaming_setup"
        config("{\"qcViolation\":\"creator-center/qc\"}")
        assertEquals("creator-center/qc", DynamicLinkConfigLoader().qcViolation)
        // A blank string, then truncated JSON, then the JSON literal null each give the default.
        config(" ")
        assertEquals(default, DynamicLinkConfigLoader().qcViolation)
        config("{")
        assertEquals(default, DynamicLinkConfigLoader().qcViolation)
        config("null")
        assertEquals(default, DynamicLinkConfigLoader().qcViolation)
    }
}
