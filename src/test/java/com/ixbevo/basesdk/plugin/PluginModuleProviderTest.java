/*
 * Checks the SDK config that PluginModuleProvider builds with the host region set to VN: it
 * carries the Vietnam live environment, the vi-VN locale, and an access-token getter that throws
 * IOException.
 */
package com.ixbevo.basesdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalveren.app.infra.AppConfig;
import com.ixbevo.basesdk.module.SdkConfig;
import com.ixbevo.network.gateway.environment.config.vn.VietnamLiveEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Plugin builds' modules: the host region's gateway environment and locale, and no session token. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PluginModuleProviderTest {

    @Test
    public void theSdkConfigIsTheHostRegionsEnvironmentWithoutASessionToken() {
        SdkConfig config = new PluginModuleProvider().getSdkConfig();
        // Asserting the region first separates a build set to another region from a provider that
        // maps VN wrongly.
        assertEquals("VN", AppConfig.region);
        assertEquals(VietnamLiveEnvironment.class, config.getEnvironment().getClass());
        assertEquals("vi-VN", config.getLocale());
        // assertThrows calls the getter, so a getter that returns anything, even null, fails the
        // test.
        assertThrows(IOException.class, config::getAccessToken);
    }
}
