/*
 * Gives ScanExperimentConfig a proxied A/B config and checks its two uses: whether a scan mode is
 * on for a page, and the JSON params it adds to a request. abConfig swaps the static
 * ABTestingConfigManager instance for one built on a dynamic-proxy RemoteConfigController.
 * tearDown removes that instance again, so later tests see no config.
 */
package com.dalveren.app.bridges.rn.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The A/B gate of the scan modes: page keywords per mode, read from "android_scanner_unify". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScanExperimentConfigTest {

    /**
     * The proxy answers isReady with true and getLongConfig with the experiment id. Every other
     * method gets the JSON string, so a call expecting another type would fail its cast.
     */
    private static void abConfig(final String json, final Long experiment) {
        ABTestingConfigManager.instance = new ABTestingConfigManager((RemoteConfigController) java.lang.reflect.Proxy.newProxyInstance(
                RemoteConfigController.class.getClassLoader(), new Class<?>[]{RemoteConfigController.class},
                (proxy, method, args) -> method.getName().equals("isReady") ? Boolean.TRUE
                        : method.getName().equals("getLongConfig") ? experiment : json));
    }

    @After
    public void tearDown() {
        ABTestingConfigManager.instance = null;
    }

    @Test
    public void modeIsOnOnlyForPagesContainingAKeywordOfThatMode() {
        // The empty keyword in the image list matches nothing: "home" stays off below, and an
        // empty page name is off too.
        abConfig("{\"image\":[\"scan\",\"\"],\"live\":[\"camera\"]}", null);
        ScanExperimentConfig config = ScanExperimentConfig.INSTANCE;
        // product_scan_page contains "scan", so IMAGE is on; it lacks LIVE's keyword "camera", so
        // LIVE is off.
        assertTrue(config.isModeEnabledForPage(ScanExperimentConfig.ScanType.IMAGE, "product_scan_page"));
        assertFalse(config.isModeEnabledForPage(ScanExperimentConfig.ScanType.IMAGE, "home"));
        assertFalse(config.isModeEnabledForPage(ScanExperimentConfig.ScanType.LIVE, "product_scan_page"));
        assertFalse(config.isModeEnabledForPage(ScanExperimentConfig.ScanType.IMAGE, ""));
    }

    @Test
    public void malformedOrMissingConfigTurnsEveryModeOffAndLeavesParamsAlone() {
        // Unparseable JSON turns every mode off rather than throwing.
        abConfig("{not json", null);
        assertFalse(ScanExperimentConfig.INSTANCE.isModeEnabledForPage(ScanExperimentConfig.ScanType.IMAGE, "scan"));
        // With no manager at all, appendScanParams returns the given params unchanged.
        ABTestingConfigManager.instance = null;
        assertEquals("{\"a\":1}", ScanExperimentConfig.INSTANCE.appendScanParams("{\"a\":1}",
                ScanExperimentConfig.ScanType.IMAGE, "scan", null));
    }

    @Test
    public void paramsCarryTheExperimentAndPage() throws Exception {
        abConfig("{\"image\":[\"scan\"]}", 7L);
        // A null params string still yields a JSON object holding the added fields.
        org.json.JSONObject json = new org.json.JSONObject(ScanExperimentConfig.INSTANCE.appendScanParams(
                null, ScanExperimentConfig.ScanType.IMAGE, "scan_page", "gallery"));
        // scan_exp carries the proxy's getLongConfig value, 7.
        assertEquals(7L, json.getLong("scan_exp"));
        assertEquals("scan_page", json.getString("scan_page"));
        assertTrue(json.getBoolean("hms_eligible"));
        assertEquals("gallery", json.getString("scan_source"));
    }
}
