/*
 * Checks the overrides LuBanMonitorConfigManager applies to the monitors' config from
 * ApmConfigStore. The native memory monitor is rebuilt from the JSON in native_memory_monitor_ab:
 * the given keys take their values and omitted ones fall to zero. Text that is not JSON leaves the
 * passed monitor untouched. The UI monitor's no-detect scrolling list is replaced by a fixed list
 * of three pages.
 */
package com.dalveren.app.apm.ccms;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local overrides the monitors' config gets after it is read from CCMS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LuBanMonitorConfigManagerTest {

    @Test
    public void nativeMonitorOverrideReplacesTheGivenKeysAndZeroesOmittedOnesBadJsonKeepsConfig() {
        ApmConfigStore store = ApmConfigStore.getStore(RuntimeEnvironment.getApplication());
        // Sets sample_rate, so_list and the nested metric rate but not init_native_monitor_delay,
        // which must come out as 0.
        store.setString("native_memory_monitor_ab",
                "{\"sample_rate\":5,\"so_list\":[\"a.so\"],\"metric\":{\"memory_metric_sample_rate\":3}}");
        CcmsApmConfig.NativeMonitor monitor = LuBanMonitorConfigManager.INSTANCE.loadCcmsConfig().getNativeMonitor();
        assertEquals(5, monitor.getSampleRate());
        assertEquals(Collections.singletonList("a.so"), monitor.getSoList());
        assertEquals(3, monitor.getMetric().getMemoryMetricSampleRate());
        assertEquals(0L, monitor.getInitNativeMonitorDelay());

        CcmsApmConfig.NativeMonitor kept = new CcmsApmConfig.NativeMonitor();
        kept.setSampleRate(9);
        // Broken JSON must make applyNativeMonitor leave the given monitor as it was, so the
        // sample rate of 9 survives.
        store.setString("native_memory_monitor_ab", "{not json");
        LuBanMonitorConfigManager.INSTANCE.applyNativeMonitor(kept);
        assertEquals(9, kept.getSampleRate());
        // The UI monitor's no-detect list is replaced by the fixed pages.
        assertEquals(3, LuBanMonitorConfigManager.INSTANCE.loadCcmsConfig().getUiMonitor()
                .getNoDetectScrollingPageList().size());
    }
}
