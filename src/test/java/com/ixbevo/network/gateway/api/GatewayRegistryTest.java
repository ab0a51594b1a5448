/*
 * Checks what the shared GatewayRegistry derives from AppConfig's region and environment, how
 * UserAgentBuilder assembles the user agent from the registry's GatewayConfig, and how the remote
 * boolean switches fall back to their defaults. Tests change the singleton's config and
 * AppConfig's static fields, so both are put back after every test.
 */
package com.ixbevo.network.gateway.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.infra.AppConfig;
import com.ixbevo.network.gateway.environment.model.EnvironmentModel;

import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.HttpdnsDnsModeFlag;
import com.ixbevo.network.gateway.util.UserAgentBuilder;
import com.ixbevo.network.metric.E2eEnabledFlag;
import com.ixbevo.network.metric.SanitizeErrorMessageFlag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The gateway config the registry holds, as the user agent and the remote switches read it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GatewayRegistryTest {
    /**
     * Captured when JUnit builds the test instance, before the test body runs, so putBack can
     * restore the singleton's original config.
     */
    private final GatewayConfig before = GatewayRegistry.getInstance().getConfig();

    @After
    public void putBack() {
        GatewayRegistry.getInstance().setConfig(before);
        AppConfig.region = AppConfig.COUNTRY;
        AppConfig.environment = "live";
    }

    @Test
    public void theEnvironmentIsTheHostRegionsConfigForItsEnvironment() {
        EnvironmentModel live = GatewayRegistry.getInstance().getEnvironment();
        assertEquals(4, live.environmentType);
        assertEquals("https://api.gw.alpha-vn.example", live.gatewayUrl);
        assertEquals(1000, live.appId);
        // The live config's first pinning rule holds 13 pins.
        assertEquals(13, live.pinning.getRules().get(0).getPins().size());

        AppConfig.region = "sg";
        AppConfig.environment = "uat";
        // A new registry is built so that it reads the region and environment just set, instead of
        // the shared instance being asked.
        EnvironmentModel uat = new GatewayRegistry().getEnvironment();
        assertEquals("https://api.gw.uat.alpha-sg.example", uat.gatewayUrl);
        assertEquals(1001, uat.appId);
        // The UAT environment carries no pinning.
        assertNull(uat.pinning);

        // A region with no configs has no environment to select.
        AppConfig.region = "XX";
        RuntimeException e = assertThrows(RuntimeException.class, () -> new GatewayRegistry().getEnvironment());
        // The exception message names the environment type for which no config was found.
        assertEquals("not support environment type: 5", e.getMessage());
    }

    @Test
    public void theStagingHostListHoldsTheStagingFileHost() {
        AppConfig.region = "BR";
        AppConfig.environment = "staging";
        EnvironmentModel staging = new GatewayRegistry().getEnvironment();
        assertEquals("https://api.gw.staging.paygate.example", staging.gatewayUrl);
        // The staging host allow list must include the file host next to the gateway.
        assertTrue(staging.hostAllowList.getHosts().contains("file.gw.staging.paygate.example"));
    }

    @Test
    public void theUserAgentCarriesTheAppsFields() {
        // The app type, locale supplier, version and RN bundle supplier all reach the user agent,
        // the locale twice: once as locale and once as language.
        GatewayRegistry.getInstance().setConfig(new GatewayConfig(null, AppTypeEnum.SHOPEE_PAY, () -> "vi_VN", "3.86.40", () -> "12"));
        assertEquals("okhttp Android AcmePay locale=vi_VN appver=3.86.40 RNBV=12 language=vi_VN app_type=5",
                UserAgentBuilder.buildUserUserAgent("okhttp"));
        // With no app type the name is left empty ("Android " then the fields) and the type is 0.
        GatewayRegistry.getInstance().setConfig(new GatewayConfig(null, null, () -> "en", "1", () -> ""));
        // With a null prefix, the agent text starts at "Android".
        assertEquals("Android  locale=en appver=1 RNBV= language=en app_type=0", UserAgentBuilder.buildUserUserAgent(null));
    }

    @Test
    public void theSwitchesKeepTheirDefaultsUntilTheRemoteConfigSetsThem() {
        // With the config captured at construction, the first two switches read true and the
        // HttpDNS switch reads false.
        assertEquals(true, E2eEnabledFlag.Companion.getInstance().invoke());
        assertEquals(true, SanitizeErrorMessageFlag.Companion.getInstance().invoke());
        assertEquals(false, HttpdnsDnsModeFlag.Companion.getInstance().invoke());

        Map<String, Boolean> remote = new HashMap<>();
        remote.put("enable_gateway_net_e2e", false);
        remote.put("enable_httpdns_fix_add_header_dns_mode", true);
        GatewayRegistry.getInstance().setConfig(new GatewayConfig(
                (key, defaultValue) -> remote.getOrDefault(key, defaultValue), null, () -> "", "", () -> ""));
        assertEquals(false, E2eEnabledFlag.Companion.getInstance().invoke());
        assertEquals(true, SanitizeErrorMessageFlag.Companion.getInstance().invoke());
        assertEquals(true, HttpdnsDnsModeFlag.Companion.getInstance().invoke());
    }
}
