/*
 * Checks how the list's v2 config and feature flags are read from DRERuntimeSwitch.
 * RecyclerV2ConfigLoader is invoked again after each setConfig and builds its config from the
 * switch's current value. RecyclerV2Flags reads the features gate object. Both switches are
 * static, so tearDown clears them after each test.
 */
package com.dalveren.dre.sra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.dre.sra.utils.RecyclerConfigs;
import com.dalveren.dre.sra.utils.RecyclerV2ConfigLoader;
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;

import org.junit.After;
import org.junit.Test;

/** The list's runtime switches: the v2 config switch and the features gate the flags read. */
public class RecyclerConfigsTest {
    @After
    public void tearDown() {
        DRERuntimeSwitch.setConfig("sra_recycler_v2", null);
        DRERuntimeSwitch.setConfig("sra_android_features_gate", null);
    }

    @Test
    public void v2SwitchIsReadAsOnOrClampedJsonElseDefault() {
        RecyclerV2ConfigLoader loader = new RecyclerV2ConfigLoader();
        // With no value set, the loader returns the v1 default.
        assertEquals("v1", loader.invoke().getVersion());

        // The plain string "on" switches to v2 with the default stage pool of 60.
        DRERuntimeSwitch.setConfig("sra_recycler_v2", "on");
        RecyclerConfigs.RecyclerV2Config on = loader.invoke();
        assertEquals("v2", on.getVersion());
        assertEquals(60, on.getStagePool());

        // Out-of-range numbers are clamped: stage_poll 500 reads as 200 and first_batch 0 reads as
        // 1. In-range values such as async_pre_cnt 4 pass through unchanged.
        DRERuntimeSwitch.setConfig("sra_recycler_v2",
                "{\"version\":\"v2\",\"stage_poll\":500,\"first_batch\":0,\"async_pre_cnt\":4,\"opt_data_flow\":true}");
        RecyclerConfigs.RecyclerV2Config json = loader.invoke();
        assertEquals(200, json.getStagePool());
        assertEquals(1, json.getFirstBatch());
        assertEquals(4, json.getAsyncPreScreens());
        assertTrue(json.getOptDataFlow());

        // An unknown version falls back to v1, and JSON that does not parse gives the default pool
        // of 60.
        DRERuntimeSwitch.setConfig("sra_recycler_v2", "{\"version\":\"v3\",\"stage_poll\":5}");
        assertEquals("v1", loader.invoke().getVersion());
        DRERuntimeSwitch.setConfig("sra_recycler_v2", "{broken");
        assertEquals(60, loader.invoke().getStagePool());
    }

    @Test
    public void featureFlagsReadTheFeaturesGateObject() {
        DRERuntimeSwitch.setConfig("sra_android_features_gate", "{\"remove_not_recal\":false}");
        RecyclerConfigs.RecyclerV2Flags flags = RecyclerConfigs.RecyclerV2Flags.INSTANCE;
        // The gate sets remove_not_recal to false, and that key is what makes the enabled flag
        // read false.
        assertFalse(flags.getEnabledFlag());
        // A key the gate does not set reads as on.
        assertTrue(flags.getExtraFlagTwo());
        assertTrue(flags.isEnabled());
        assertSame(flags.getExtraFlag(), flags.getExtraFlag());
    }
}
